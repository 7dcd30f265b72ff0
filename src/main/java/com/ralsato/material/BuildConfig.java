package com.ralsato.material;

public final class BuildConfig {
  public static final boolean DEBUG_ENABLED = false;
  public static final String PACKAGE_NAME = "com.ralsato.material";
  public static final String BUILD_TYPE = "release";
}
