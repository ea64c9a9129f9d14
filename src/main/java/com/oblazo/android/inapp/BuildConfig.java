package com.oblazo.android.inapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String LIBRARY_PACKAGE_NAME = "com.oblazo.android.inapp";
    public static final String BUILD_TYPE = "debug";
    public static final String VERSION_NAME = "5.18.0";
}
