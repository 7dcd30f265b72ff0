package com.ralsato.cutout;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralsato.cutout";
  public static final String BUILD_TYPE = "release";
}
