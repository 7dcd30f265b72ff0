package com.ralsato.common_utils;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ralsato.common_utils";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "china";
}
