/*
 * Names the three storage channel strings, android-system, upload and sd, as source-only
 * annotation constants. They are repeated in StorageValues so callers can read the same strings
 * through VALUES.
 */
package app.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

/**
 * 文件存储渠道
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface StorageTypes {
    @NotNull
    String ANDROID_SYSTEM = "android-system";
    @NotNull
    String UPLOAD = "upload";
    @NotNull
    String SD = "sd";

    /**
     * Each string must match its twin above, or code reading one copy will miss the other.
     */
    final class StorageValues {

        @NotNull
        public static final String ANDROID_SYSTEM = "android-system";

        @NotNull
        public static final String UPLOAD = "upload";


        @NotNull
        public static final String SD = "sd";

        public static final StorageValues INSTANCE = new StorageValues();
    }

    @NotNull
    public static final StorageValues VALUES = StorageValues.INSTANCE;
}
