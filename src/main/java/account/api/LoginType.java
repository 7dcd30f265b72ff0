/*
 * Holds the string keys for login methods as constants of a final class. Besides the names shared
 * with AccountType2 and ThirdPartyPlatform, it adds mobile_code, email_code, mobile_quick and
 * wechat_public.
 */
package account.api;

import org.jetbrains.annotations.NotNull;

public final class LoginType {
    @NotNull
    public static final String QQ = "qq";
    @NotNull
    public static final String WECHAT = "wechat";
    @NotNull
    public static final String HUAWEI = "huawei";
    @NotNull
    public static final String XIAOMI = "xiaomi";
    @NotNull
    public static final String MOBILE = "mobile";
    /**
     * MOBILE_CODE and EMAIL_CODE are separate strings from MOBILE and EMAIL, so a check against
     * the base key does not match them.
     */
    @NotNull
    public static final String MOBILE_CODE = "mobile_code";
    @NotNull
    public static final String EMAIL = "email";
    @NotNull
    public static final String EMAIL_CODE = "email_code";
    @NotNull
    public static final String GOOGLE = "google";
    @NotNull
    public static final String FACEBOOK = "facebook";
    @NotNull
    public static final String WECHAT_PUBLIC = "wechat_public";
    @NotNull
    public static final String MOBILE_QUICK = "mobile_quick";
}
