package com.solvafen.beatbox.model.local.soundfile;

/**
 * The 44-byte header of a 16-bit PCM WAV file.
 */
public class WAVHeader {

    private static final int BYTES_PER_SAMPLE = 2;

    /**
     * @param sampleRate samples per second, e.g. 44100
     * @param channels   1 (mono) or 2 (stereo)
     * @param numSamples sample frames that follow the header (one frame = one sample per channel),
     *                   so the data chunk holds numSamples * channels * 2 bytes
     */
    public static byte[] getWAVHeader(int sampleRate, int channels, int numSamples) {
        int blockAlign = channels * BYTES_PER_SAMPLE;
        int byteRate = sampleRate * blockAlign;
        int dataSize = numSamples * blockAlign;
        byte[] header = new byte[44];
        putText(header, 0, "RIFF");
        putInt(header, 4, 36 + dataSize);
        putText(header, 8, "WAVE");
        putText(header, 12, "fmt ");
        putInt(header, 16, 16);                      // fmt chunk size
        putShort(header, 20, 1);                     // PCM
        putShort(header, 22, channels);
        putInt(header, 24, sampleRate);
        putInt(header, 28, byteRate);
        putShort(header, 32, blockAlign);
        putShort(header, 34, BYTES_PER_SAMPLE * 8);  // bits per sample
        putText(header, 36, "data");
        putInt(header, 40, dataSize);
        return header;
    }

    private static void putText(byte[] buffer, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            buffer[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void putInt(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
        buffer[offset + 2] = (byte) (value >> 16);
        buffer[offset + 3] = (byte) (value >> 24);
    }

    private static void putShort(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
    }
}
