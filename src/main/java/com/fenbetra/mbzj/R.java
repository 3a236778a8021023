package com.fenbetra.mbzj;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2130837698;
    }

    public static final class string {
        public static final int app_name = 2131165392;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131100025;
        public static final int AppTheme = 2131100026;
    }
}
