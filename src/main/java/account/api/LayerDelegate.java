/*
 * Declares two form-encoded Retrofit POST calls for account creation. registerRequest goes to
 * /api/passport/register and returns BaseModel; registerAndLoginRequest goes to
 * /api/passport/registerAndLogin and returns LoginModel. Both take the same fourteen string
 * fields, and the second adds an int requiredBindLocal. Each call has a static $default helper
 * that uses a bitmask to replace missing arguments with null (or 0) before calling it.
 * DefaultImpls forwards to both helpers.
 */
package account.api;

import com.ralsato.account.moudle.BaseModel;
import com.ralsato.account.moudle.v2.LoginModel;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 註冊/登入
 **/
public interface LayerDelegate {
    /**
     * Only type is non-null; the other thirteen fields are optional, and Retrofit leaves out any
     * field passed as null. The same call therefore serves code, password, mobile-token,
     * third-party and QR sign-up, depending on which fields the caller fills. thumb and name go
     * out as userAvatar and userName.
     */
    @FormUrlEncoded
    @POST("/api/passport/register")
    @NotNull
    Observable<BaseModel> registerRequest(@Field("type") @NotNull String type,
                                          @Field("code") @Nullable String code,
                                          @Field("mobileCode") @Nullable String mobileCode,
                                          @Field("mobile") @Nullable String mobile,
                                          @Field("email") @Nullable String email,
                                          @Field("password") @Nullable String password,
                                          @Field("mobileToken") @Nullable String mobileToken,
                                          @Field("openId") @Nullable String openId,
                                          @Field("unionId") @Nullable String unionId,
                                          @Field("accessToken") @Nullable String accessToken,
                                          @Field("thirdCode") @Nullable String thirdCode,
                                          @Field("qrUuid") @Nullable String qrUuid,
                                          @Field("userAvatar") @Nullable String thumb,
                                          @Field("userName") @Nullable String name);

    /**
     * Bits 2 through 8192 map in order to the second through fourteenth arguments, and each set
     * bit sends that field as null. Bit 1 is never checked, so the first argument, type, always
     * passes through. For example, i = 2 | 64 = 66 nulls code and mobileToken and keeps the rest.
     */
    static Observable register$default(LayerDelegate layerDelegate, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12, String str13, String str14, int i, Object obj) {
        // A non-null trailing argument means an unsupported overriding call, so it fails before
        // any request is built.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: register");
        }
        // Each default is chosen into a new local rather than the parameter, and the next line
        // uses the same pattern with the next power of two.
        String str15 = (i & 2) != 0 ? null : str2;
        String str16 = (i & 4) != 0 ? null : str3;
        String str17 = (i & 8) != 0 ? null : str4;
        String str18 = (i & 16) != 0 ? null : str5;
        String str19 = (i & 32) != 0 ? null : str6;
        String str20 = (i & 64) != 0 ? null : str7;
        String str21 = (i & 128) != 0 ? null : str8;
        String str22 = (i & 256) != 0 ? null : str9;
        String str23 = (i & 512) != 0 ? null : str10;
        String str24 = (i & 1024) != 0 ? null : str11;
        String str25 = (i & 2048) != 0 ? null : str12;
        String str26 = (i & 4096) != 0 ? null : str13;
        String str27 = (i & 8192) != 0 ? null : str14;
        // The argument order must match registerRequest exactly, because every parameter is a
        // String and a swap would still compile.
        return layerDelegate.registerRequest(str, str15, str16, str17, str18, str19, str20, str21, str22, str23, str24, str25, str26, str27);
    }

    /**
     * Takes the same string fields as registerRequest plus requiredBindLocal, which is always sent
     * because an int can't be null. Only the response type differs: LoginModel instead of
     * BaseModel.
     */
    @FormUrlEncoded
    @POST("/api/passport/registerAndLogin")
    @NotNull
    Observable<LoginModel> registerAndLoginRequest(@Field("type") @NotNull String type,
                                                   @Field("code") @Nullable String code,
                                                   @Field("mobileCode") @Nullable String mobileCode,
                                                   @Field("mobile") @Nullable String mobile,
                                                   @Field("email") @Nullable String email,
                                                   @Field("password") @Nullable String password,
                                                   @Field("mobileToken") @Nullable String mobileToken,
                                                   @Field("openId") @Nullable String openId,
                                                   @Field("unionId") @Nullable String unionId,
                                                   @Field("accessToken") @Nullable String accessToken,
                                                   @Field("thirdCode") @Nullable String thirdCode,
                                                   @Field("qrUuid") @Nullable String qrUuid,
                                                   @Field("userAvatar") @Nullable String thumb,
                                                   @Field("userName") @Nullable String name,
                                                   @Field("requiredBindLocal") int requiredBindLocal);

    /**
     * The mask is i2 here; i is the caller's requiredBindLocal value. The string bits are laid out
     * as in register$default.
     */
    static Observable registerAndLogin$default(LayerDelegate layerDelegate, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12, String str13, String str14, int i, int i2, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: registerAndLogin");
        }
        // Bit 2 of i2 nulls code, and each higher power of two up to 8192 nulls the next string
        // field in declaration order.
        String str15 = (i2 & 2) != 0 ? null : str2;
        String str16 = (i2 & 4) != 0 ? null : str3;
        String str17 = (i2 & 8) != 0 ? null : str4;
        String str18 = (i2 & 16) != 0 ? null : str5;
        String str19 = (i2 & 32) != 0 ? null : str6;
        String str20 = (i2 & 64) != 0 ? null : str7;
        String str21 = (i2 & 128) != 0 ? null : str8;
        String str22 = (i2 & 256) != 0 ? null : str9;
        String str23 = (i2 & 512) != 0 ? null : str10;
        String str24 = (i2 & 1024) != 0 ? null : str11;
        String str25 = (i2 & 2048) != 0 ? null : str12;
        String str26 = (i2 & 4096) != 0 ? null : str13;
        String str27 = (i2 & 8192) != 0 ? null : str14;
        // Bit 16384 falls back to 0 for requiredBindLocal. For example, i2 = 16384 + 4 = 16388
        // sends mobileCode as null and requiredBindLocal as 0, whatever the caller passed in i.
        int i3 = (i2 & 16384) != 0 ? 0 : i;
        return layerDelegate.registerAndLoginRequest(str, str15, str16, str17, str18, str19, str20, str21, str22, str23, str24, str25, str26, str27, i3);
    }

    /**
     * Static forwarders to the two helpers; they add no logic and pass every argument through in
     * the same order.
     */
    final class DefaultImpls {
        public static Observable register$default(LayerDelegate layerDelegate, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12, String str13, String str14, int i, Object obj) {
            return LayerDelegate.register$default(layerDelegate, str, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11, str12, str13, str14, i, obj);
        }

        public static Observable registerAndLogin$default(LayerDelegate layerDelegate, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12, String str13, String str14, int i, int i2, Object obj) {
            return LayerDelegate.registerAndLogin$default(layerDelegate, str, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11, str12, str13, str14, i, i2, obj);
        }
    }
}
