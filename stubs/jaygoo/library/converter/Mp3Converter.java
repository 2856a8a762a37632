// Stand-in for the jaygoo Mp3Converter (jaygoo.library.converter, libmp3lame over JNI; not served by
// any registry). init() keeps the settings; convertMp3() runs the lame program of the machine (Debian
// package "lame"; the Java system property "lame.binary" may name another binary) and feeds it the
// input file, blocking until the MP3 file is written. A WAV input (RIFF header) is read by lame with
// its header; any other input is taken as raw 16-bit little-endian PCM at inSampleRate with the given
// channel count. mode: 0 = CBR, 1 = VBR (at most outBitrate), 2 = ABR; quality is lame's -q (0 best ..
// 9). getConvertBytes() is the number of input bytes fed so far, and -1 once the conversion has ended
// (finished, failed or cancelled); cancelConvert() stops a running conversion.
package jaygoo.library.converter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Mp3Converter {
    private static int inSampleRate = 44100;
    private static int channel = 2;
    private static int mode = 0;
    private static int outSampleRate = 44100;
    private static int outBitrate = 128;
    private static int quality = 5;

    private static volatile long convertBytes = 0;
    private static volatile Process running;
    private static volatile boolean cancelled;

    private Mp3Converter() {
    }

    public static synchronized void init(int inSampleRate, int channel, int mode, int outSampleRate, int outBitrate, int quality) {
        Mp3Converter.inSampleRate = inSampleRate;
        Mp3Converter.channel = channel;
        Mp3Converter.mode = mode;
        Mp3Converter.outSampleRate = outSampleRate;
        Mp3Converter.outBitrate = outBitrate;
        Mp3Converter.quality = quality;
        convertBytes = 0;
    }

    public static synchronized void convertMp3(String inputPath, String mp3Path) {
        cancelled = false;
        convertBytes = 0;
        File input = new File(inputPath);
        try (InputStream in = new FileInputStream(input)) {
            byte[] head = new byte[4];
            boolean wav = in.read(head) == 4 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F';
            Process process = new ProcessBuilder(command(wav, mp3Path)).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            running = process;
            try (OutputStream toLame = process.getOutputStream()) {
                toLame.write(head);
                long fed = head.length;
                byte[] buffer = new byte[64 * 1024];
                for (int n; !cancelled && (n = in.read(buffer)) > 0; ) {
                    toLame.write(buffer, 0, n);
                    fed += n;
                    convertBytes = fed;
                }
            } catch (IOException stoppedByCancel) {
                if (!cancelled) throw stoppedByCancel;
            }
            process.waitFor();
        } catch (IOException e) {
            android.util.Log.e("Mp3Converter", "Conversion of " + inputPath + " failed", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            running = null;
            convertBytes = -1;
        }
    }

    public static long getConvertBytes() {
        return convertBytes;
    }

    public static void cancelConvert() {
        cancelled = true;
        Process process = running;
        if (process != null) process.destroy();
    }

    private static List<String> command(boolean wav, String mp3Path) {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("lame.binary", "lame"));
        command.add("--quiet");
        if (!wav) {
            command.add("-r");
            command.add("-s");
            command.add(String.valueOf(inSampleRate / 1000.0));
            command.add("--bitwidth");
            command.add("16");
            command.add("--signed");
            command.add("--little-endian");
        }
        command.add("-m");
        command.add(channel == 1 ? "m" : "j");
        if (mode == 1) {
            command.add("-v");
            command.add("-B");
        } else if (mode == 2) {
            command.add("--abr");
        } else {
            command.add("-b");
        }
        command.add(String.valueOf(outBitrate));
        command.add("-q");
        command.add(String.valueOf(Math.max(0, Math.min(9, quality))));
        command.add("--resample");
        command.add(String.valueOf(outSampleRate / 1000.0));
        command.add("-");
        command.add(mp3Path);
        return command;
    }
}
