package com.alnofen.pay;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
