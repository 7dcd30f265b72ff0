/*
 * Fixed build constants for the graft library: a release build with DEBUG false.
 */
package com.ralsato.graft;

public final class GraftBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.ralsato.graft";
    public static final String BUILD_TYPE = "release";
}
