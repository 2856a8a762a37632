// Stand-in for LAME-Java's MPEGMode (net.sourceforge.lame, the Java port of LAME; not served by any
// registry): the channel mode of the MP3 stream, with the lame program's -m letter for it.
package net.sourceforge.lame.mp3;

public enum MPEGMode {
    STEREO("s"), JOINT_STEREO("j"), MONO("m");

    private final String lameOption;

    MPEGMode(String lameOption) {
        this.lameOption = lameOption;
    }

    public String lameOption() {
        return lameOption;
    }
}
