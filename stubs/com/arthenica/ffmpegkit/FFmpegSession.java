// Stand-in for FFmpegKit's FFmpegSession (ffmpeg-kit, not served by any registry): one finished ffmpeg
// run, with its real exit code and everything it printed (see FFmpegKit).
package com.arthenica.ffmpegkit;

public class FFmpegSession {
    private final long sessionId;
    private final String[] arguments;
    private final ReturnCode returnCode;
    private final String output;

    FFmpegSession(long sessionId, String[] arguments, ReturnCode returnCode, String output) {
        this.sessionId = sessionId;
        this.arguments = arguments;
        this.returnCode = returnCode;
        this.output = output;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getOutput() {
        return output;
    }

    @Override
    public String toString() {
        return "FFmpegSession{id=" + sessionId + ", arguments=" + String.join(" ", arguments) + ", returnCode=" + returnCode + "}";
    }
}
