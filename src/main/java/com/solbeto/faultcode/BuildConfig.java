package com.solbeto.faultcode;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
