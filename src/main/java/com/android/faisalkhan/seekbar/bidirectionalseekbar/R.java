package com.android.faisalkhan.seekbar.bidirectionalseekbar;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int BDS_indicatorColor = 2130968576;
        public static int BDS_labelColor = 2130968577;
        public static int BDS_maxValue = 2130968578;
        public static int BDS_minValue = 2130968579;
        public static int BDS_percentageSign = 2130968580;
        public static int BDS_progress = 2130968581;
        public static int BDS_seekBarTitle = 2130968582;
        public static int BDS_seekBarTitleColor = 2130968583;
        public static int BDS_seekBarTitleSize = 2130968584;
        public static int BDS_seekBar_Style = 2130968585;
        public static int BDS_stickColor = 2130968586;
        public static int BDS_stickGap = 2130968587;
        public static int BDS_zeroStickColor = 2130968588;
        public static int BOS_hintText = 2130968589;
        public static int BOS_seekBarShowTitleIcon = 2130968590;

        private attr() {
        }
    }

    public static final class color {
        public static int tooltip_bg_color = 2131100746;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_seekbar_label = 2131231014;
        public static int ic_info = 2131231183;

        private drawable() {
        }
    }

    public static final class id {
        public static int curve = 2131362192;
        public static int linear = 2131362478;
        public static int normal = 2131362722;
        public static int tiny = 2131363114;

        private id() {
        }
    }

    public static final class layout {
        public static int seek_bar_title_view = 2131558704;

        private layout() {
        }
    }

    public static final class styleable {
        public static int BiDirectionalSeekBar_BDS_indicatorColor = 0;
        public static int BiDirectionalSeekBar_BDS_labelColor = 1;
        public static int BiDirectionalSeekBar_BDS_maxValue = 2;
        public static int BiDirectionalSeekBar_BDS_minValue = 3;
        public static int BiDirectionalSeekBar_BDS_percentageSign = 4;
        public static int BiDirectionalSeekBar_BDS_progress = 5;
        public static int BiDirectionalSeekBar_BDS_seekBarTitle = 6;
        public static int BiDirectionalSeekBar_BDS_seekBarTitleColor = 7;
        public static int BiDirectionalSeekBar_BDS_seekBarTitleSize = 8;
        public static int BiDirectionalSeekBar_BDS_seekBar_Style = 9;
        public static int BiDirectionalSeekBar_BDS_stickColor = 10;
        public static int BiDirectionalSeekBar_BDS_stickGap = 11;
        public static int BiDirectionalSeekBar_BDS_zeroStickColor = 12;
        public static int BiDirectionalSeekBar_BOS_hintText = 13;
        public static int BiDirectionalSeekBar_BOS_seekBarShowTitleIcon = 14;
        public static int[] BiDirectionalSeekBar = {2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590};

        private styleable() {
        }
    }
}
