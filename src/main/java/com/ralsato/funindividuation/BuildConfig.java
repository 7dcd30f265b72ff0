package com.ralsato.funindividuation;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralsato.funindividuation";
  public static final String BUILD_TYPE = "release";
}
