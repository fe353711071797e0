package com.fendaren.smartalarmclock_free;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
