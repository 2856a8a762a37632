// Stand-in for LAME-Java's LameEncoder (net.sourceforge.lame, the Java port of LAME; not served by any
// registry). The encoding is done by the lame program of the machine (Debian package "lame"; the Java
// system property "lame.binary" may name another binary), started by the constructor and fed the PCM
// of the given javax.sound AudioFormat on its stdin. encodeBuffer hands back the MP3 lame has written
// to stdout so far (lame keeps about one frame back, as the library does until its stream ends);
// encodeFinish ends the stream and hands back the rest; close stops lame.
package net.sourceforge.lame.lowlevel;

import net.sourceforge.lame.mp3.MPEGMode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;

public class LameEncoder {
    /** PCM frames per MP3 frame. */
    private static final int SAMPLES_PER_FRAME = 1152;

    private final int pcmBufferSize;
    private final int bitRate;
    private final Process process;
    private final OutputStream pcmIn;
    private final ByteArrayOutputStream mp3Out = new ByteArrayOutputStream();
    private final Thread reader;

    public LameEncoder(AudioFormat sourceFormat, int bitRate, MPEGMode channelMode, int quality, boolean vbr) {
        int channels = sourceFormat.getChannels();
        int bits = sourceFormat.getSampleSizeInBits();
        pcmBufferSize = SAMPLES_PER_FRAME * 4 * channels * bits / 8;
        this.bitRate = bitRate;
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("lame.binary", "lame"));
        command.add("--quiet");
        command.add("--flush");
        command.add("-r");
        command.add("-s");
        command.add(String.valueOf(sourceFormat.getSampleRate() / 1000.0));
        command.add("--bitwidth");
        command.add(String.valueOf(bits));
        command.add(sourceFormat.getEncoding() == AudioFormat.Encoding.PCM_UNSIGNED ? "--unsigned" : "--signed");
        command.add(sourceFormat.isBigEndian() ? "--big-endian" : "--little-endian");
        command.add("-m");
        command.add(channels == 1 ? MPEGMode.MONO.lameOption() : channelMode.lameOption());
        if (vbr) {
            // Variable bitrate, at most bitRate.
            command.add("-v");
            command.add("-B");
        } else {
            command.add("-b");
        }
        command.add(String.valueOf(bitRate));
        command.add("-q");
        command.add(String.valueOf(Math.max(0, Math.min(9, quality))));
        command.add("-");
        command.add("-");
        try {
            process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start lame", e);
        }
        pcmIn = process.getOutputStream();
        reader = new Thread(this::readMp3, "LameEncoder-mp3");
        reader.setDaemon(true);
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

    /** The PCM chunk size, in bytes, that encodeBuffer is meant to take. */
    public int getPCMBufferSize() {
        return pcmBufferSize;
    }

    /** Feeds pcmLengthBytes of PCM from pcm[pcmOffset]; returns the MP3 bytes put in encoded. */
    public int encodeBuffer(byte[] pcm, int pcmOffset, int pcmLengthBytes, byte[] encoded) {
        if (pcmLengthBytes > 0) {
            try {
                pcmIn.write(pcm, pcmOffset, pcmLengthBytes);
                pcmIn.flush();
            } catch (IOException e) {
                throw new RuntimeException("lame stopped", e);
            }
        }
        synchronized (mp3Out) {
            byte[] all = mp3Out.toByteArray();
            int n = Math.min(all.length, encoded.length);
            System.arraycopy(all, 0, encoded, 0, n);
            mp3Out.reset();
            mp3Out.write(all, n, all.length - n);
            return n;
        }
    }

    /**
     * The buffer size encodeFinish is meant to take: the library's estimate, or one second of MP3
     * at the bitrate (kbit/s times 125 bytes), which covers what lame may still hold back here.
     */
    public int getMP3BufferSize() {
        return Math.max(pcmBufferSize / 2 + 1024, bitRate * 125);
    }

    /** Ends the PCM stream and waits for lame; returns the last MP3 bytes put in encoded. */
    public int encodeFinish(byte[] encoded) {
        try {
            pcmIn.close();
            process.waitFor();
            reader.join();
        } catch (IOException e) {
            throw new RuntimeException("lame stopped", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return encodeBuffer(encoded, 0, 0, encoded);
    }

    public void close() {
        try {
            pcmIn.close();
        } catch (IOException ignored) {
        }
        process.destroy();
    }
}
