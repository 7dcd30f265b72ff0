/*
 * Declares a source-only annotation whose string constants name account types; because both the
 * Java and Kotlin retention are SOURCE, it is gone after compilation. The nested AccountTypes
 * class repeats every value as a plain static field, and HOLDER points at its single instance. The
 * keys match the strings of the same names in LoginType and ThirdPartyPlatform.
 */
package account.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

import kotlin.annotation.AnnotationRetention;

/**
 * 账户类型
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface AccountType2 {
    /**
     * Interface fields are implicitly public static final. Each string here must equal its twin in
     * AccountTypes, because the two sets are declared separately.
     */
    @NotNull
    String MOBILE = "mobile";
    @NotNull
    String EMAIL = "email";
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
     * HOLDER reaches the nested copies through one shared object, AccountTypes.INSTANCE.
     */
    @NotNull
    AccountTypes HOLDER = AccountTypes.INSTANCE;

    /**
     * Re-declares every annotation constant with the same value, so the values are also available
     * as members of an ordinary class.
     */
    public final static class AccountTypes {

        /**
         * 手机
         *
         * @see AccountType2#MOBILE
         */
        @NotNull
        public static final String MOBILE = "mobile";

        /**
         * 邮箱
         *
         * @see AccountType2#EMAIL
         */
        @NotNull
        public static final String EMAIL = "email";

        /**
         * qq
         *
         * @see AccountType2#QQ
         */
        @NotNull
        public static final String QQ = "qq";

        /**
         * 微信
         *
         * @see AccountType2#WECHAT
         */
        @NotNull
        public static final String WECHAT = "wechat";

        /**
         * 华为
         *
         * @see AccountType2#HUAWEI
         */
        @NotNull
        public static final String HUAWEI = "huawei";

        /**
         * 小米
         *
         * @see AccountType2#XIAOMI
         */
        @NotNull
        public static final String XIAOMI = "xiaomi";

        /**
         * google
         *
         * @see AccountType2#GOOGLE
         */
        @NotNull
        public static final String GOOGLE = "google";

        /**
         * facebook
         *
         * @see AccountType2#FACEBOOK
         */
        @NotNull
        public static final String FACEBOOK = "facebook";
        /**
         * This is the only instance the code creates; the class declares no constructor, so the
         * default one is used.
         */
        public static final AccountTypes INSTANCE = new AccountTypes();
    }
}
