package com.ixmerex.tiantiantejia;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
