package com.elrania.android;

/**
 * Build constants, as the Android Gradle plugin would generate them for this build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.elrania.android";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "elrania";
    public static final int VERSION_CODE = 175;
    public static final String VERSION_NAME = "3.0.9";
}
