package com.soldevik.iapplock7;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
