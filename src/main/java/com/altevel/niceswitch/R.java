package com.altevel.niceswitch;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int switcher_height = 2130969918;
        public static int switcher_icon_color = 2130969919;
        public static int switcher_off_color = 2130969920;
        public static int switcher_on_color = 2130969921;
        public static int switcher_width = 2130969922;

        private attr() {
        }
    }

    public static final class color {
        public static int switcher_icon_color = 2131100726;
        public static int switcher_off_color = 2131100727;
        public static int switcher_on_color = 2131100728;

        private color() {
        }
    }

    public static final class dimen {
        public static int switcher_elevation = 2131166325;
        public static int switcher_height = 2131166326;
        public static int switcher_width = 2131166327;

        private dimen() {
        }
    }

    public static final class string {
        public static int app_name = 2131951716;

        private string() {
        }
    }

    public static final class style {
        public static int BaseSwitcher = 2132017485;
        public static int Switcher = 2132017711;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] Switcher = new int[]{16843014, 16843840, 2130969918, 2130969919, 2130969920, 2130969921, 2130969922};
        public static int Switcher_android_checked = 0;
        public static int Switcher_android_elevation = 1;
        public static int Switcher_switcher_height = 2;
        public static int Switcher_switcher_icon_color = 3;
        public static int Switcher_switcher_off_color = 4;
        public static int Switcher_switcher_on_color = 5;
        public static int Switcher_switcher_width = 6;

        private styleable() {
        }
    }
}
