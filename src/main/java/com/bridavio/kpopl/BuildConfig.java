package com.bridavio.kpopl;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
