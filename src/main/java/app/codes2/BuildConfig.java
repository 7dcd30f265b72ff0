package app.codes2;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ralsato.public_component";
    public static final String BUILD_TYPE = "release";
}
