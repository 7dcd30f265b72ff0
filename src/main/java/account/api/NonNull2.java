/*
 * Lists the string type keys for signing in or registering: seven third-party provider keys, two
 * verification-code keys and a mobile_quick key. The keys sit in a source-retained annotation type
 * and are repeated in a nested holder reached through FIELD_IDS. Keys of this kind match the
 * String type argument taken by the register and sendCode calls.
 */
package account.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

/**
 * 第三方登入/註冊
 **/
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface NonNull2 {

    /**
     * The provider keys run from here down to wechat_public; the code-based and quick mobile keys
     * follow.
     */
    @NotNull
    public static final String QQ = "qq";

    @NotNull
    public static final String WECHAT = "wechat";

    @NotNull
    public static final String HUAWEI = "huawei";

    @NotNull
    public static final String XIAOMI = "xiaomi";

    @NotNull
    public static final String GOOGLE = "google";

    @NotNull
    public static final String FACEBOOK = "facebook";

    @NotNull
    public static final String WECHAT_PUBLIC = "wechat_public";

    /**
     * These two share their values with the keys in SmsEmailCodeKeys and the other code-key
     * holders, so the same string works wherever either set is read.
     */
    @NotNull
    public static final String MOBILE_CODE = "mobile_code";
    @NotNull
    public static final String EMAIL_CODE = "email_code";

    /**
     * The only key in this set not used for a third-party provider or a verification code.
     */
    @NotNull
    public static final String MOBILE_QUICK = "mobile_quick";

    @NotNull
    public static final BindingFieldIds FIELD_IDS = BindingFieldIds.INSTANCE;

    /**
     * Holds the same ten values as the outer declarations; when a key is added or changed, both
     * copies need the same edit.
     */
    public static final class BindingFieldIds {
        // 第三方登入/註冊
        @NotNull
        public static final String QQ = "qq";
        @NotNull
        public static final String WECHAT = "wechat";
        @NotNull
        public static final String HUAWEI = "huawei";
        @NotNull
        public static final String XIAOMI = "xiaomi";
        @NotNull
        public static final String GOOGLE = "google";
        @NotNull
        public static final String FACEBOOK = "facebook";
        @NotNull
        public static final String WECHAT_PUBLIC = "wechat_public";

        @NotNull
        public static final String MOBILE_CODE = "mobile_code";
        @NotNull
        public static final String EMAIL_CODE = "email_code";

        @NotNull
        public static final String MOBILE_QUICK = "mobile_quick";
        /**
         * The shared holder instance that the outer FIELD_IDS field points to.
         */
        public static final BindingFieldIds INSTANCE = new BindingFieldIds();
    }
}
