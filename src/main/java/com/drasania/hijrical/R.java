package com.drasania.hijrical;

public final class R {
    public static final class color {
        public static final int caldroid_black = 0x7f0e0019;
        public static final int caldroid_darker_gray = 0x7f0e001a;
        public static final int caldroid_gray = 0x7f0e001b;
        public static final int caldroid_holo_blue_dark = 0x7f0e001c;
        public static final int caldroid_holo_blue_light = 0x7f0e001d;
        public static final int caldroid_lighter_gray = 0x7f0e001e;
        public static final int caldroid_sky_blue = 0x7f0e001f;
        public static final int caldroid_transparent = 0x7f0e0020;
        public static final int caldroid_white = 0x7f0e0021;
    }
    public static final class drawable {
        public static final int blue_border_blue_bg = 0x7f020045;
        public static final int cell_bg = 0x7f02004d;
        public static final int disable_cell = 0x7f02006d;
        public static final int ic_launcher = 0x7f020080;
        public static final int left_arrow = 0x7f020098;
        public static final int next_arrow = 0x7f0200a9;
        public static final int prev_arrow = 0x7f0200ac;
        public static final int red_border = 0x7f0200ad;
        public static final int red_border_gray_bg = 0x7f0200ae;
        public static final int right_arrow = 0x7f0200af;
    }
    public static final class id {
        public static final int calendar_gridview = 0x7f0f00ca;
        public static final int calendar_left_arrow = 0x7f0f00bf;
        public static final int calendar_month_year_textview = 0x7f0f00c1;
        public static final int calendar_right_arrow = 0x7f0f00c2;
        public static final int calendar_title_view = 0x7f0f00be;
        public static final int calendar_tv = 0x7f0f00c9;
        public static final int cell_layout = 0x7f0f00c8;
        public static final int events = 0x7f0f00ba;
        public static final int hijri_month_year_textview = 0x7f0f00c0;
        public static final int months_infinite_pager = 0x7f0f00c4;
        public static final int tv1 = 0x7f0f00c6;
        public static final int txtEvent1 = 0x7f0f00bb;
        public static final int txtEvent2 = 0x7f0f00bc;
        public static final int txtEvent3 = 0x7f0f00bd;
        public static final int weekday_gridview = 0x7f0f00c3;
    }
    public static final class layout {
        public static final int calendar_view = 0x7f040025;
        public static final int date_cell = 0x7f040027;
        public static final int date_grid_fragment = 0x7f040028;
    }
    public static final class string {
        public static final int app_name = 0x7f080044;
    }
    public static final class style {
        public static final int AppBaseThemes = 0x7f0b0078;
        public static final int AppTheme = 0x7f0b0079;
    }
}
