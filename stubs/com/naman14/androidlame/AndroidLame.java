// Stand-in for AndroidLame (com.naman14:androidlame, libmp3lame over JNI; not served by any registry).
// The encoding is done by the lame program of the machine (Debian package "lame"; the Java system
// property "lame.binary" may name another binary), started by build() and fed raw 16-bit PCM on its
// stdin; the MP3 it writes to stdout is handed back by encode() and flush() as it arrives. encode
// returns what lame has produced so far (lame keeps about one frame back, as libmp3lame does); flush
// ends the stream and returns the rest; close stops lame.
package com.naman14.androidlame;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AndroidLame {
    private final boolean mono;
    private final Process process;
    private final OutputStream pcmIn;
    private final ByteArrayOutputStream mp3Out = new ByteArrayOutputStream();
    private final Thread reader;

    AndroidLame(LameBuilder builder) {
        mono = builder.outChannels == 1 || builder.mode == LameBuilder.Mode.MONO;
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("lame.binary", "lame"));
        command.add("--quiet");
        command.add("--flush");
        command.add("-r");
        command.add("-s");
        command.add(kHz(builder.inSampleRate));
        command.add("--bitwidth");
        command.add("16");
        command.add("--signed");
        command.add("--little-endian");
        command.add("-m");
        command.add(mono ? "m" : "s");
        command.add("-b");
        command.add(String.valueOf(builder.outBitrate));
        command.add("-q");
        command.add(String.valueOf(Math.max(0, Math.min(9, builder.quality))));
        if (builder.outSampleRate > 0) {
            command.add("--resample");
            command.add(kHz(builder.outSampleRate));
        }
        command.add("-");
        command.add("-");
        try {
            process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start lame", e);
        }
        pcmIn = process.getOutputStream();
        reader = new Thread(this::readMp3, "AndroidLame-mp3");
        reader.start();
    }

    private void readMp3() {
        byte[] buffer = new byte[8192];
        try (InputStream in = process.getInputStream()) {
            for (int n; (n = in.read(buffer)) > 0; ) {
                synchronized (mp3Out) {
                    mp3Out.write(buffer, 0, n);
                }
            }
        } catch (IOException ignored) {
            // lame was stopped by close().
        }
    }

    /** Encodes samples frames (left only when mono); returns the MP3 bytes put in mp3buf, or -1. */
    public int encode(short[] left, short[] right, int samples, byte[] mp3buf) {
        int channels = mono ? 1 : 2;
        byte[] pcm = new byte[samples * channels * 2];
        for (int i = 0, p = 0; i < samples; i++) {
            p = putSample(pcm, p, left[i]);
            if (!mono) p = putSample(pcm, p, right[i]);
        }
        try {
            pcmIn.write(pcm);
            pcmIn.flush();
        } catch (IOException e) {
            return -1;
        }
        return take(mp3buf);
    }

    /** Ends the stream; returns the last MP3 bytes put in mp3buf. */
    public int flush(byte[] mp3buf) {
        try {
            pcmIn.close();
            reader.join();
            process.waitFor();
        } catch (IOException e) {
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return take(mp3buf);
    }

    public void close() {
        process.destroy();
    }

    private int take(byte[] mp3buf) {
        synchronized (mp3Out) {
            byte[] all = mp3Out.toByteArray();
            int n = Math.min(all.length, mp3buf.length);
            System.arraycopy(all, 0, mp3buf, 0, n);
            mp3Out.reset();
            mp3Out.write(all, n, all.length - n);
            return n;
        }
    }

    private static int putSample(byte[] pcm, int p, short s) {
        pcm[p] = (byte) s;
        pcm[p + 1] = (byte) (s >> 8);
        return p + 2;
    }

    private static String kHz(int hz) {
        return String.valueOf(hz / 1000.0);
    }
}
