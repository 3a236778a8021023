package com.gv.gcall;

public final class Manifest {

    public static final class permission {
        /**
         * Custom C2D message permission name, kept as a compile-time constant.
         */
        public static final String C2D_MESSAGE = "com.gv.SDK.permission.C2D_MESSAGE";
    }
}
