/*
 * Release build values kept as compile-time constants: debugging off, an empty flavor, and version
 * code 1 named 1.0, under its own application id.
 */
package app.libraryinfo;

/**
 * Build constants of the library module.
 */
public final class LibraryInfo {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.knockout.library";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
