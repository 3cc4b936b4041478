package com.evrimex.sayler.launcher;

public final class R {
    public static final class array {
        public static final int weekdays=0x7f050000;
        public static final int yearmonths=0x7f050001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int gridview_selector=0x7f020000;
        public static final int ic_action_search=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int im_apps=0x7f020003;
        public static final int im_background=0x7f020004;
        public static final int im_browser=0x7f020005;
        public static final int im_filemanager=0x7f020006;
        public static final int im_ims=0x7f020007;
        public static final int im_iptv=0x7f020008;
        public static final int im_ivi=0x7f020009;
        public static final int im_row=0x7f02000a;
        public static final int im_row_press=0x7f02000b;
        public static final int im_setup=0x7f02000c;
        public static final int im_webbrower=0x7f02000d;
        public static final int im_youtube=0x7f02000e;
    }
    public static final class id {
        public static final int apps_grid=0x7f080000;
        public static final int apps_grid_image=0x7f080001;
        public static final int apps_grid_title=0x7f080002;
        public static final int grid_image=0x7f080003;
        public static final int la_clock=0x7f080008;
        public static final int la_date=0x7f08000b;
        public static final int la_gallery=0x7f080006;
        public static final int la_index=0x7f080005;
        public static final int la_ip=0x7f08000d;
        public static final int la_main=0x7f080004;
        public static final int la_space=0x7f08000c;
        public static final int la_time=0x7f080009;
        public static final int la_title=0x7f080007;
        public static final int la_week=0x7f08000a;
        public static final int menu_settings=0x7f08000e;
    }
    public static final class layout {
        public static final int apps=0x7f030000;
        public static final int gridview_apps_item=0x7f030001;
        public static final int gridview_item=0x7f030002;
        public static final int launcher=0x7f030003;
    }
    public static final class menu {
        public static final int launcher=0x7f070000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int aps=0x7f040008;
        public static final int external=0x7f04000b;
        public static final int filemanager=0x7f040002;
        public static final int free=0x7f04000c;
        public static final int ims=0x7f040006;
        public static final int internal=0x7f04000a;
        public static final int iptv=0x7f040003;
        public static final int ivi=0x7f040004;
        public static final int menu_settings=0x7f040001;
        public static final int setup=0x7f040009;
        public static final int total=0x7f04000d;
        public static final int webbrowser=0x7f040007;
        public static final int youtube=0x7f040005;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
}
