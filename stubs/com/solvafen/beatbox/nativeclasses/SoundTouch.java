// Stand-in for the project's SoundTouch wrapper (com.solvafen.beatbox.nativeclasses.SoundTouch, the
// JNI wrapper of the SoundTouch library, whose native part is not in the repository and not served by
// any registry). processFile hands the WAV file to the soundstretch program of the machine (Debian
// package "soundstretch", SoundTouch's own command-line tool; the Java system property
// "soundtouch.soundstretch" may name another binary) with the tempo and pitch set before, and waits
// for it. Tempo is a factor (1 = unchanged, 1.5 = 50 % faster), pitch is in semitones.
package com.solvafen.beatbox.nativeclasses;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public final class SoundTouch {
    private float tempo = 1f;
    private float pitchSemiTones = 0f;

    public void setTempo(float tempo) {
        this.tempo = tempo;
    }

    public void setPitchSemiTones(float pitchSemiTones) {
        this.pitchSemiTones = pitchSemiTones;
    }

    /** Writes inputFile with the tempo and pitch changed to outputFile; 0 on success, -1 on failure. */
    public int processFile(String inputFile, String outputFile) {
        if (inputFile == null || outputFile == null) return -1;
        ProcessBuilder builder = new ProcessBuilder(
                System.getProperty("soundtouch.soundstretch", "soundstretch"), inputFile, outputFile,
                String.format(Locale.US, "-tempo=%.4f", (tempo - 1f) * 100f),
                String.format(Locale.US, "-pitch=%.4f", pitchSemiTones))
                .redirectErrorStream(true);
        try {
            Process process = builder.start();
            process.getOutputStream().close();
            StringBuilder output = new StringBuilder();
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) output.append(new String(buffer, 0, n));
            }
            int exitCode = process.waitFor();
            if (exitCode != 0) Log.e("SoundTouch", "soundstretch failed (" + exitCode + "): " + output);
            return exitCode == 0 ? 0 : -1;
        } catch (IOException e) {
            Log.e("SoundTouch", "soundstretch failed", e);
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }

    /** Nothing stays open between runs. */
    public void close() {
    }
}
