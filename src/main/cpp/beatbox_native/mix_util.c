/*
 * PCM helpers behind com.solvafen.beatbox.nativeclasses.MixUtilNative (library "beatbox_native").
 *
 * All buffers hold 16-bit little-endian stereo PCM at 44.1 kHz: 4 bytes per frame, 176.4 bytes
 * per millisecond. Gains are applied per frame, results are clipped to the 16-bit range.
 * setCanceled(true) makes running loops stop early (the players set it when they stop).
 *
 * Fade curves (fadeInOutMixerVolume): a ramp position x in 0..1 becomes the gain
 *   0 linear x, 1 exponential x*x, 2 logarithmic sqrt(x), 3 S-curve (smoothstep),
 *   4 equal power sin(x*pi/2). Other ids fall back to linear.
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>

#define BYTES_PER_FRAME 4
#define BYTES_PER_MS 176.4

static volatile int canceled = 0;

static inline int16_t read_sample(const jbyte *buf, long index) {
    return (int16_t) (((uint8_t) buf[index]) | (((uint8_t) buf[index + 1]) << 8));
}

static inline void write_sample(jbyte *buf, long index, int value) {
    if (value > 32767) value = 32767;
    else if (value < -32768) value = -32768;
    buf[index] = (jbyte) (value & 0xFF);
    buf[index + 1] = (jbyte) ((value >> 8) & 0xFF);
}

static inline double clamp01(double x) {
    return x < 0.0 ? 0.0 : (x > 1.0 ? 1.0 : x);
}

static double apply_curve(double x, int curve) {
    x = clamp01(x);
    switch (curve) {
        case 1: return x * x;
        case 2: return sqrt(x);
        case 3: return x * x * (3.0 - 2.0 * x);
        case 4: return sin(x * M_PI / 2.0);
        default: return x;
    }
}

/* Byte count limited to the array and rounded down to whole 16-bit samples. */
static long usable_bytes(JNIEnv *env, jbyteArray array, jint size) {
    long length = (*env)->GetArrayLength(env, array);
    long n = size < length ? size : length;
    if (n < 0) n = 0;
    return n & ~1L;
}

/* Multiplies both samples of the frame starting at byte i by gain. */
static inline void scale_frame(jbyte *buf, long i, long n, double gain) {
    write_sample(buf, i, (int) lrint(read_sample(buf, i) * gain));
    if (i + 3 < n) write_sample(buf, i + 2, (int) lrint(read_sample(buf, i + 2) * gain));
}

/*
 * Gain of a ramp that started at byte rampStart, had already run rampOffsetMS when it reached
 * that byte, and lasts rampMS; 1 before rampStart or when there is no ramp.
 */
static inline double fade_in_gain(long i, long rampStart, int rampOffsetMS, int rampMS) {
    if (rampMS <= 0 || i < rampStart) return 1.0;
    return clamp01((rampOffsetMS + (i - rampStart) / BYTES_PER_MS) / rampMS);
}

static inline double fade_out_gain(long i, long rampStart, int rampOffsetMS, int rampMS) {
    if (rampMS <= 0 || i < rampStart) return 1.0;
    return 1.0 - clamp01((rampOffsetMS + (i - rampStart) / BYTES_PER_MS) / rampMS);
}

JNIEXPORT void JNICALL
Java_com_solvafen_beatbox_nativeclasses_MixUtilNative_setCanceled(JNIEnv *env, jclass clazz, jboolean value) {
    canceled = value ? 1 : 0;
}

JNIEXPORT void JNICALL
Java_com_solvafen_beatbox_nativeclasses_MixUtilNative_adjustVolume(JNIEnv *env, jclass clazz, jbyteArray array,
                                                                   jint size, jfloat volume) {
    long n = usable_bytes(env, array, size);
    jbyte *buf = (*env)->GetPrimitiveArrayCritical(env, array, NULL);
    if (buf == NULL) return;
    for (long i = 0; i < n && !canceled; i += 2) {
        write_sample(buf, i, (int) lrint(read_sample(buf, i) * (double) volume));
    }
    (*env)->ReleasePrimitiveArrayCritical(env, array, buf, 0);
}

JNIEXPORT void JNICALL
Java_com_solvafen_beatbox_nativeclasses_MixUtilNative_fadeOutVolume(JNIEnv *env, jclass clazz, jbyteArray array,
                                                                    jint size, jint fadeOutStartByte,
                                                                    jint fadeOutDurationStartOffsetMS,
                                                                    jint fadeOutDurationMS, jfloat volume) {
    long n = usable_bytes(env, array, size);
    jbyte *buf = (*env)->GetPrimitiveArrayCritical(env, array, NULL);
    if (buf == NULL) return;
    for (long i = 0; i < n && !canceled; i += BYTES_PER_FRAME) {
        double gain = volume * fade_out_gain(i, fadeOutStartByte, fadeOutDurationStartOffsetMS, fadeOutDurationMS);
        scale_frame(buf, i, n, gain);
    }
    (*env)->ReleasePrimitiveArrayCritical(env, array, buf, 0);
}

JNIEXPORT void JNICALL
Java_com_solvafen_beatbox_nativeclasses_MixUtilNative_fadeInOutVolume(JNIEnv *env, jclass clazz, jbyteArray array,
                                                                      jint size, jint startOffset,
                                                                      jint fadeInStartByte,
                                                                      jint fadeInDurationStartOffsetMS,
                                                                      jint fadeInDurationMS,
                                                                      jint fadeOutStartByte,
                                                                      jint fadeOutDurationStartOffsetMS,
                                                                      jint fadeOutDurationMS, jfloat volume) {
    long n = usable_bytes(env, array, size);
    jbyte *buf = (*env)->GetPrimitiveArrayCritical(env, array, NULL);
    if (buf == NULL) return;
    long start = startOffset < 0 ? 0 : (startOffset & ~1L);
    for (long i = start; i < n && !canceled; i += BYTES_PER_FRAME) {
        double gain = volume
                      * fade_in_gain(i, fadeInStartByte, fadeInDurationStartOffsetMS, fadeInDurationMS)
                      * fade_out_gain(i, fadeOutStartByte, fadeOutDurationStartOffsetMS, fadeOutDurationMS);
        scale_frame(buf, i, n, gain);
    }
    (*env)->ReleasePrimitiveArrayCritical(env, array, buf, 0);
}

/*
 * One chunk read from a sample's file at byte offsetBytes: the sample plays its source from
 * startOffsetMS for originalSamplePlayingDurationMS (the trim; endOffsetMs is cut from the end of
 * the originalSampleRealDurationMS source). The chunk gets the sample's volume, a fade-in over the
 * first fadeInDurationMS of the trimmed part and a fade-out over its last fadeOutDurationMS, each
 * shaped by its curve, and is halved when decreaseByHalf (several tracks are summed).
 */
JNIEXPORT void JNICALL
Java_com_solvafen_beatbox_nativeclasses_MixUtilNative_fadeInOutMixerVolume(JNIEnv *env, jclass clazz,
                                                                           jbyteArray array, jint arraySize,
                                                                           jint countBytes, jint startOffsetMS,
                                                                           jint endOffsetMs,
                                                                           jint originalSamplePlayingDurationMS,
                                                                           jint originalSampleRealDurationMS,
                                                                           jlong offsetBytes, jint fadeInDurationMS,
                                                                           jint fadeOutDurationMS, jint fadeInCurve,
                                                                           jint fadeOutCurve, jfloat volume,
                                                                           jboolean decreaseByHalf) {
    long n = usable_bytes(env, array, arraySize < countBytes ? arraySize : countBytes);
    double endMS = originalSamplePlayingDurationMS > 0
                   ? (double) startOffsetMS + originalSamplePlayingDurationMS
                   : (double) originalSampleRealDurationMS - endOffsetMs;
    double base = volume * (decreaseByHalf ? 0.5 : 1.0);
    jbyte *buf = (*env)->GetPrimitiveArrayCritical(env, array, NULL);
    if (buf == NULL) return;
    for (long i = 0; i < n && !canceled; i += BYTES_PER_FRAME) {
        double ms = (offsetBytes + i) / BYTES_PER_MS;
        double gain = base;
        if (fadeInDurationMS > 0) {
            gain *= apply_curve((ms - startOffsetMS) / fadeInDurationMS, fadeInCurve);
        }
        if (fadeOutDurationMS > 0) {
            gain *= apply_curve((endMS - ms) / fadeOutDurationMS, fadeOutCurve);
        }
        scale_frame(buf, i, n, gain);
    }
    (*env)->ReleasePrimitiveArrayCritical(env, array, buf, 0);
}

/*
 * Adds src (srcSize bytes) into dst from byte offset on, saturating to 16 bits and never writing
 * at or past dstSize. Returns whether all of src was mixed.
 */
JNIEXPORT jboolean JNICALL
Java_com_solvafen_beatbox_nativeclasses_MixUtilNative_mixArrays(JNIEnv *env, jclass clazz, jlong offset,
                                                                jbyteArray dstArray, jint dstSize,
                                                                jbyteArray srcArray, jint srcSize) {
    long dstLength = usable_bytes(env, dstArray, dstSize);
    long srcLength = usable_bytes(env, srcArray, srcSize);
    if (offset < 0 || offset >= dstLength) return JNI_FALSE;
    jbyte *dst = (*env)->GetPrimitiveArrayCritical(env, dstArray, NULL);
    if (dst == NULL) return JNI_FALSE;
    jbyte *src = (*env)->GetPrimitiveArrayCritical(env, srcArray, NULL);
    if (src == NULL) {
        (*env)->ReleasePrimitiveArrayCritical(env, dstArray, dst, 0);
        return JNI_FALSE;
    }
    long i = 0;
    for (; i < srcLength && offset + i + 1 < dstLength && !canceled; i += 2) {
        write_sample(dst, offset + i, read_sample(dst, offset + i) + read_sample(src, i));
    }
    (*env)->ReleasePrimitiveArrayCritical(env, srcArray, src, JNI_ABORT);
    (*env)->ReleasePrimitiveArrayCritical(env, dstArray, dst, 0);
    return i >= srcLength ? JNI_TRUE : JNI_FALSE;
}
