/*
 * Stand-in for the device audio engine behind
 * com.solvafen.beatbox.nativeclasses.MultiTrackAudioPlayer (library "MultiTrackNativePlayer"),
 * the drum pads' low-latency player. It keeps what the app hands it - the loaded pad samples
 * (16-bit stereo PCM, in load order = pad position), whether output streams are open, and each
 * pad's play state (playing, looping, start frame) - but opens no audio device and makes no sound.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    jbyte *pcm;
    int sizeBytes;
    int frames;
    int playing;
    int loop;
    int startFrame;
} Sample;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Sample *samples = NULL;
static int sampleCount = 0;
static int sampleCapacity = 0;
static int initialized = 0;
static int streamsOpen = 0;

static jbyte *copy_pcm(JNIEnv *env, jbyteArray buffer, int sizeBytes) {
    int length = buffer == NULL ? 0 : (*env)->GetArrayLength(env, buffer);
    if (sizeBytes > length) sizeBytes = length;
    if (sizeBytes <= 0) return NULL;
    jbyte *pcm = malloc((size_t) sizeBytes);
    if (pcm != NULL) (*env)->GetByteArrayRegion(env, buffer, 0, sizeBytes, pcm);
    return pcm;
}

static void free_sample(Sample *sample) {
    free(sample->pcm);
    memset(sample, 0, sizeof(Sample));
}

static void free_all(void) {
    for (int i = 0; i < sampleCount; i++) free_sample(&samples[i]);
    free(samples);
    samples = NULL;
    sampleCount = 0;
    sampleCapacity = 0;
}

static int valid(int index) {
    return index >= 0 && index < sampleCount;
}

JNIEXPORT void JNICALL
Java_com_solvafen_beatbox_nativeclasses_MultiTrackAudioPlayer_init(JNIEnv *env, jclass clazz) {
    pthread_mutex_lock(&lock);
    free_all();
    initialized = 1;
    streamsOpen = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_solvafen_beatbox_nativeclasses_MultiTrackAudioPlayer_setupAudioStreamsNative(JNIEnv *env, jclass clazz) {
    pthread_mutex_lock(&lock);
    streamsOpen = initialized;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_solvafen_beatbox_nativeclasses_MultiTrackAudioPlayer_teardownAudioStreamsNative(JNIEnv *env, jclass clazz) {
    pthread_mutex_lock(&lock);
    streamsOpen = 0;
    for (int i = 0; i < sampleCount; i++) samples[i].playing = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_solvafen_beatbox_nativeclasses_MultiTrackAudioPlayer_loadSampleNative(JNIEnv *env, jclass clazz,
                                                                              jbyteArray sampleBuffer,
                                                                              jint sampleSize, jint frames) {
    jbyte *pcm = copy_pcm(env, sampleBuffer, sampleSize);
    pthread_mutex_lock(&lock);
    if (sampleCount == sampleCapacity) {
        int capacity = sampleCapacity == 0 ? 16 : sampleCapacity * 2;
        Sample *grown = realloc(samples, sizeof(Sample) * (size_t) capacity);
        if (grown == NULL) {
            pthread_mutex_unlock(&lock);
            free(pcm);
            return;
        }
        samples = grown;
        sampleCapacity = capacity;
    }
    Sample *sample = &samples[sampleCount++];
    memset(sample, 0, sizeof(Sample));
    sample->pcm = pcm;
    sample->sizeBytes = pcm == NULL ? 0 : sampleSize;
    sample->frames = frames;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_solvafen_beatbox_nativeclasses_MultiTrackAudioPlayer_setSampleNative(JNIEnv *env, jclass clazz,
                                                                             jint sampleId, jbyteArray sampleBuffer,
                                                                             jint sampleSize, jint frames) {
    jbyte *pcm = copy_pcm(env, sampleBuffer, sampleSize);
    pthread_mutex_lock(&lock);
    if (valid(sampleId)) {
        free_sample(&samples[sampleId]);
        samples[sampleId].pcm = pcm;
        samples[sampleId].sizeBytes = pcm == NULL ? 0 : sampleSize;
        samples[sampleId].frames = frames;
        pcm = NULL;
    }
    pthread_mutex_unlock(&lock);
    free(pcm);
}

JNIEXPORT void JNICALL
Java_com_solvafen_beatbox_nativeclasses_MultiTrackAudioPlayer_swapSamplesNative(JNIEnv *env, jclass clazz,
                                                                               jint first, jint second) {
    pthread_mutex_lock(&lock);
    if (valid(first) && valid(second)) {
        Sample tmp = samples[first];
        samples[first] = samples[second];
        samples[second] = tmp;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_solvafen_beatbox_nativeclasses_MultiTrackAudioPlayer_removeSampleNative(JNIEnv *env, jclass clazz,
                                                                                jint sampleId) {
    pthread_mutex_lock(&lock);
    if (valid(sampleId)) {
        free_sample(&samples[sampleId]);
        memmove(&samples[sampleId], &samples[sampleId + 1], sizeof(Sample) * (size_t) (sampleCount - sampleId - 1));
        sampleCount--;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_solvafen_beatbox_nativeclasses_MultiTrackAudioPlayer_release(JNIEnv *env, jclass clazz) {
    pthread_mutex_lock(&lock);
    free_all();
    initialized = 0;
    streamsOpen = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_solvafen_beatbox_nativeclasses_MultiTrackAudioPlayer_playFromStart(JNIEnv *env, jclass clazz,
                                                                           jint startingIndex,
                                                                           jboolean fadeInForTwoTracks) {
    pthread_mutex_lock(&lock);
    for (int i = startingIndex < 0 ? 0 : startingIndex; i < sampleCount; i++) {
        samples[i].playing = streamsOpen && samples[i].frames > 0;
        samples[i].startFrame = 0;
        samples[i].loop = 0;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_solvafen_beatbox_nativeclasses_MultiTrackAudioPlayer_playNative(JNIEnv *env, jclass clazz, jint trackId,
                                                                        jint startFrame, jboolean loop) {
    pthread_mutex_lock(&lock);
    if (valid(trackId)) {
        Sample *sample = &samples[trackId];
        sample->playing = streamsOpen && sample->frames > 0;
        sample->startFrame = startFrame < 0 || startFrame >= sample->frames ? 0 : startFrame;
        sample->loop = loop ? 1 : 0;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_solvafen_beatbox_nativeclasses_MultiTrackAudioPlayer_stopNative(JNIEnv *env, jclass clazz, jint trackId) {
    pthread_mutex_lock(&lock);
    if (valid(trackId)) {
        samples[trackId].playing = 0;
        samples[trackId].loop = 0;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_solvafen_beatbox_nativeclasses_MultiTrackAudioPlayer_stopAll(JNIEnv *env, jclass clazz) {
    pthread_mutex_lock(&lock);
    for (int i = 0; i < sampleCount; i++) {
        samples[i].playing = 0;
        samples[i].loop = 0;
    }
    pthread_mutex_unlock(&lock);
}
