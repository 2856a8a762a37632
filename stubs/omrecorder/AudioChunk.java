// Stand-in for OmRecorder's AudioChunk (om-recorder, not served by any registry): the PCM bytes of one
// read from the mic, handed to PullTransport.OnAudioChunkPulledListener.
package omrecorder;

public class AudioChunk {
    private final byte[] bytes;

    AudioChunk(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public String toString() {
        return "AudioChunk{" + bytes.length + " bytes}";
    }
}
