// Stand-in for FFmpegKit's FFmpegKitConfig (ffmpeg-kit, not served by any registry): the process-wide
// log callback that receives each line ffmpeg prints (null turns it off).
package com.arthenica.ffmpegkit;

public class FFmpegKitConfig {
    private static volatile LogCallback logCallback;

    private FFmpegKitConfig() {
    }

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    static LogCallback getLogCallback() {
        return logCallback;
    }
}
