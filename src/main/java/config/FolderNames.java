package config;

/** Shared names of the app's folders. */
public final class FolderNames {
    /** The disk-cache folder that app icons and other small files go to. */
    public static String cacheFolder = "cache";

    private FolderNames() {
    }
}
