// Stand-in for FFmpegKit's LogCallback (ffmpeg-kit, not served by any registry).
package com.arthenica.ffmpegkit;

public interface LogCallback {
    void apply(Log log);
}
