package app.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import v6.u2cf;

/**
 * 文件存储渠道
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface StorageTypes {
    /**
     * Storage channel names, repeated in StorageValues. Both sets are compile-time constants
     * inlined into callers.
     */
    @u2cf
    String ANDROID_SYSTEM = "android-system";
    @u2cf
    String UPLOAD = "upload";
    @u2cf
    String SD = "sd";

    final class StorageValues {

        @u2cf
        public static final String ANDROID_SYSTEM = "android-system";

        @u2cf
        public static final String UPLOAD = "upload";


        @u2cf
        public static final String SD = "sd";

        public static final StorageValues INSTANCE = new StorageValues();
    }

    @u2cf
    public static final StorageValues VALUES = StorageValues.INSTANCE;
}
