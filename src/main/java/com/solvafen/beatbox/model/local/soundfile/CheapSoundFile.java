/*
 * Checks a WAV file's RIFF header, walks its chunks to the format and then the sample data, and
 * reduces the data to gains. create opens a buffered stream for readFile, which parses chunk
 * headers with the little-endian helpers and hands the data chunk to readData; readData sets
 * numSamples, numFrames and frameGains, which the getters expose. The fmt chunk must come first,
 * because readData needs channels.
 */
package com.solvafen.beatbox.model.local.soundfile;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a PCM WAV file (the app's working format, 16-bit, usually 44.1 kHz stereo; other formats
 * are converted to it with FFmpeg first) into waveform gains: one gain per frame of
 * SAMPLES_PER_FRAME sample frames. A frame's gain is the square root of the loudest absolute
 * sample value in it (the channels averaged), so it lies in 0..181.
 */
public class CheapSoundFile {

    /**
     * At 44100 sample frames per second, one gain covers about 23 ms.
     */
    public static final int SAMPLES_PER_FRAME = 1024;

    private int sampleRate;
    private int channels;
    private int numSamples;
    private int numFrames;
    private int[] frameGains;

    private CheapSoundFile() {
    }

    /**
     * Decodes the file at path. Returns null when the file is no RIFF/WAVE file; throws an
     * IOException when it cannot be read or its PCM format is not 16-bit.
     */
    public static CheapSoundFile create(String path) throws IOException {
        if (path == null) {
            throw new FileNotFoundException("No file path");
        }
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        CheapSoundFile soundFile = new CheapSoundFile();
        // The try block closes the stream on every exit, including the null return and a thrown
        // IOException.
        try (InputStream in = new BufferedInputStream(new FileInputStream(file), 65536)) {
            if (!soundFile.readFile(in, file.length())) {
                return null;
            }
        }
        return soundFile;
    }

    public int getNumFrames() {
        return numFrames;
    }

    /**
     * Returns the array itself, so callers share it.
     */
    public int[] getFrameGains() {
        return frameGains;
    }

    /**
     * position counts the bytes consumed from the file start, so the data size can be clipped to
     * what the file holds. A short header returns false; running out of chunks without a data
     * chunk throws.
     */
    private boolean readFile(InputStream in, long fileLength) throws IOException {
        byte[] header = new byte[12];
        if (!readFully(in, header, 12)
                || !"RIFF".equals(text(header, 0)) || !"WAVE".equals(text(header, 8))) {
            return false;
        }
        long position = 12;
        int bitsPerSample = 0;
        boolean hasFormat = false;
        byte[] chunkHeader = new byte[8];
        while (readFully(in, chunkHeader, 8)) {
            position += 8;
            String id = text(chunkHeader, 0);
            // The mask gives the unsigned 32-bit size; without it a size above 0x7FFFFFFF would
            // turn negative.
            long size = readInt(chunkHeader, 4) & 0xFFFFFFFFL;
            if ("fmt ".equals(id)) {
                byte[] fmt = new byte[(int) size];
                if (!readFully(in, fmt, fmt.length) || size < 16) {
                    throw new IOException("Bad WAV format chunk");
                }
                int formatTag = readShort(fmt, 0);
                channels = readShort(fmt, 2);
                sampleRate = readInt(fmt, 4);
                bitsPerSample = readShort(fmt, 14);
                // 1 = PCM, 0xFFFE = extensible (holding PCM here)
                if ((formatTag != 1 && formatTag != 0xFFFE) || bitsPerSample != 16 || channels < 1) {
                    throw new IOException("Unsupported WAV format: " + formatTag + ", " + bitsPerSample + " bits");
                }
                hasFormat = true;
                position += size;
            } else if ("data".equals(id)) {
                if (!hasFormat) {
                    throw new IOException("WAV data before format");
                }
                // Streamed writers may leave the size wrong: the file's end wins.
                long dataSize = Math.min(size, fileLength - position);
                // Example: a 1,000,044-byte file whose data header ends at position 44 but
                // declares 0xFFFFFFFF bytes gets dataSize 1,000,000.
                readData(in, dataSize);
                // Returning here leaves any chunk after the data unread.
                return true;
            } else {
                skipFully(in, size);
                position += size;
            }
            // Chunks are padded to an even size.
            if ((size & 1) == 1) {
                skipFully(in, 1);
                position++;
            }
        }
        throw new IOException("WAV file has no data");
    }

    private void readData(InputStream in, long dataSize) throws IOException {
        int frameBytes = 2 * channels;
        // Example: stereo gives frameBytes 4, so 10,000 data bytes make 2500 sample frames and
        // (2500 + 1023) / 1024 = 3 gains, the last over 452 frames; a trailing partial sample
        // frame is dropped.
        numSamples = (int) (dataSize / frameBytes);
        numFrames = (numSamples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME;
        frameGains = new int[numFrames];

        byte[] buffer = new byte[SAMPLES_PER_FRAME * frameBytes];
        int samplesLeft = numSamples;
        for (int frame = 0; frame < numFrames; frame++) {
            int samples = Math.min(SAMPLES_PER_FRAME, samplesLeft);
            int bytes = samples * frameBytes;
            if (!readFully(in, buffer, bytes)) {
                throw new EOFException("WAV data ends early");
            }
            int maxGain = 0;
            for (int i = 0; i < bytes; i += frameBytes) {
                int sum = 0;
                for (int c = 0; c < channels; c++) {
                    int offset = i + 2 * c;
                    // Little-endian: the short cast keeps the low 16 bits, so the sign comes from
                    // the high byte; bytes 0x00, 0x80 give -32768.
                    sum += (short) ((buffer[offset] & 0xFF) | (buffer[offset + 1] << 8));
                }
                // Channels are averaged before the absolute value, so opposite signs cancel; two
                // channels at -32768 give 32768, whose square root truncates to 181.
                int value = Math.abs(sum / channels);
                if (value > maxGain) {
                    maxGain = value;
                }
            }
            frameGains[frame] = (int) Math.sqrt(maxGain);
            samplesLeft -= samples;
        }
    }

    /**
     * Loops because read may return fewer bytes than asked; false means the stream ended before
     * length bytes.
     */
    private static boolean readFully(InputStream in, byte[] buffer, int length) throws IOException {
        int read = 0;
        while (read < length) {
            int count = in.read(buffer, read, length - read);
            if (count < 0) {
                return false;
            }
            read += count;
        }
        return true;
    }

    /**
     * skip may return 0 before the end, so a single read tells a stall from the end; at the end it
     * returns quietly and the next readFully reports it.
     */
    private static void skipFully(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    return;
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }

    private static String text(byte[] buffer, int offset) {
        return new String(buffer, offset, 4, java.nio.charset.StandardCharsets.US_ASCII);
    }

    private static int readInt(byte[] buffer, int offset) {
        return (buffer[offset] & 0xFF) | (buffer[offset + 1] & 0xFF) << 8
                | (buffer[offset + 2] & 0xFF) << 16 | (buffer[offset + 3] & 0xFF) << 24;
    }

    private static int readShort(byte[] buffer, int offset) {
        return (buffer[offset] & 0xFF) | (buffer[offset + 1] & 0xFF) << 8;
    }
}
