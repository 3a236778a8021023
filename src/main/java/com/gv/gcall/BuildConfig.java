package com.gv.gcall;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
