/*
 * Compile-time constants for the release build: debug disabled, application id, build type and
 * photo endpoint.
 */
package com.ralsato.selnozo;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ralsato.selnozo";
    public static final String BUILD_TYPE = "release";

    public static final String PHOTO_URL = "https://www.parameters.cn/photo?mid=YOUR_MID_HERE";
}
