package com.evrimex.sayler.launcher;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
