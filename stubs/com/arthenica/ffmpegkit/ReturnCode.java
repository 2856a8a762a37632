// Stand-in for FFmpegKit's ReturnCode (ffmpeg-kit, withdrawn and not served by any registry): the exit
// code of an ffmpeg run (see FFmpegKit).
package com.arthenica.ffmpegkit;

public class ReturnCode {
    public static final int SUCCESS = 0;
    /** The code of a run stopped by FFmpegKit.cancel(). */
    public static final int CANCEL = 255;

    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public static boolean isSuccess(ReturnCode returnCode) {
        return returnCode != null && returnCode.value == SUCCESS;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
