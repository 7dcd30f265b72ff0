/*
 * Source-only annotation holding the string identifiers of third-party platforms. A nested
 * Platforms class repeats them, and HOLDER points at its single instance. Unlike AccountType2, it
 * has no mobile or email entry and adds WECHAT_PUBLIC, which equals LoginType.WECHAT_PUBLIC.
 */
package account.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

import kotlin.annotation.AnnotationRetention;

/**
 * 第三方平台的标准定义
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface ThirdPartyPlatform {
    /**
     * Each value must equal the Platforms field of the same name and the matching key declared in
     * AccountType2 and LoginType.
     */
    @NotNull
    String QQ = "qq";
    @NotNull
    String WECHAT = "wechat";
    @NotNull
    String HUAWEI = "huawei";
    @NotNull
    String XIAOMI = "xiaomi";
    @NotNull
    String GOOGLE = "google";
    @NotNull
    String FACEBOOK = "facebook";
    /**
     * This is the only key here that has no counterpart in AccountType2.
     */
    @NotNull
    String WECHAT_PUBLIC = "wechat_public";
    @NotNull
    Platforms HOLDER = Platforms.INSTANCE;

    /**
     * Mirrors each annotation constant as a static field with the same value.
     */
    public final static class Platforms {

        /**
         * @see ThirdPartyPlatform#QQ
         */
        @NotNull
        public static final String QQ = "qq";

        /**
         * @see ThirdPartyPlatform#WECHAT
         */
        @NotNull
        public static final String WECHAT = "wechat";

        /**
         * @see ThirdPartyPlatform#HUAWEI
         */
        @NotNull
        public static final String HUAWEI = "huawei";

        /**
         * @see ThirdPartyPlatform#XIAOMI
         */
        @NotNull
        public static final String XIAOMI = "xiaomi";

        /**
         * 谷歌平台
         *
         * @see ThirdPartyPlatform#GOOGLE
         */
        @NotNull
        public static final String GOOGLE = "google";

        /**
         * facebook平台
         *
         * @see ThirdPartyPlatform#FACEBOOK
         */
        @NotNull
        public static final String FACEBOOK = "facebook";

        /**
         * 微信公众号
         *
         * @see ThirdPartyPlatform#WECHAT_PUBLIC
         */
        @NotNull
        public static final String WECHAT_PUBLIC = "wechat_public";
        /**
         * This is the object HOLDER refers to.
         */
        public static final Platforms INSTANCE = new Platforms();
    }
}
