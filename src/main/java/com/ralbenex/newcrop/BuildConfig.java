package com.ralbenex.newcrop;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ralbenex.newcrop";
  public static final String BUILD_TYPE = "release";
  // Field from build type: release
  public static final String ID_PHOTO_URL = "https://photo.example/photo?mid=YOUR_MID";
}
