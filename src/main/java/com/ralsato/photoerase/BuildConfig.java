package com.ralsato.photoerase;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ralsato.photoerase";
  public static final String BUILD_TYPE = "release";
}
