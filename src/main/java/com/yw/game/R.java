package com.yw.game;

public final class R {
    public static final class color {
        public static final int colorAccent = 0x7f010000;
        public static final int colorPrimary = 0x7f010001;
        public static final int colorPrimaryDark = 0x7f010002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f020000;
        public static final int activity_vertical_margin = 0x7f020001;
    }
    public static final class drawable {
        public static final int arrow_down = 0x7f030000;
        public static final int arrow_up = 0x7f030001;
        public static final int background = 0x7f030002;
        public static final int icon = 0x7f030003;
        public static final int sample_yuanbao = 0x7f030004;
        public static final int splash = 0x7f030005;
    }
    public static final class id {
        public static final int activity_main = 0x7f040000;
        public static final int bg = 0x7f040001;
        public static final int layout = 0x7f040002;
        public static final int rootLayout = 0x7f040003;
    }
    public static final class layout {
        public static final int activity_main = 0x7f050000;
        public static final int splash_dialog = 0x7f050001;
    }
    public static final class string {
        public static final int app_name = 0x7f060000;
    }
    public static final class style {
        public static final int Splash = 0x7f070000;
    }
}
