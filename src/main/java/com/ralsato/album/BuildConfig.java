package com.ralsato.album;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralsato.album";
  public static final String BUILD_TYPE = "release";
}
