/*
 * Declares Retrofit endpoints for binding and unbinding accounts, password and profile changes,
 * user and membership info, and deregistration; each returns an RxJava Observable. Static
 * WithDefaults helpers let callers leave out optional arguments. Each bit of an int mask marks one
 * argument as absent, and the helper turns it into null before calling the endpoint. Retrofit
 * omits null @Field values from a form body, so a masked argument is not sent at all. The nested
 * Defaults class only forwards to these helpers.
 */
package account.api;

import com.ralsato.account.moudle.BaseModel;
import com.ralsato.account.moudle.v2.BindModel;
import com.ralsato.account.moudle.v2.MemberModel;
import com.ralsato.account.moudle.v2.UserInfoModel;

import annotations.NotNull;
import annotations.Nullable;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface PassportService {

    // mask 中置位的参数未传入，按默认值 null 处理
    static Observable<BaseModel> resetPasswordWithDefaults(PassportService receiver, String type, String code, String mobileCode, String mobile, String email, String password, int mask, Object tag) {
        // Any non-null tag throws UnsupportedOperationException before a request is built. The
        // helpers accept only a plain call with a mask.
        if (tag != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: resetPwd");
        }
        // Bit 1 is never tested, so type always passes through. Bits 2, 4, 8, 0x10 and 0x20 null
        // out code, mobileCode, mobile, email and password, in that order. Example: mask 0x24
        // (0x20|0x04) sends type, code, mobile and email, and drops mobileCode and password.
        return receiver.resetPassword(type, (mask & 2) != 0 ? null : code, (mask & 4) != 0 ? null : mobileCode,
                (mask & 8) != 0 ? null : mobile, (mask & 0x10) != 0 ? null : email,
                (mask & 0x20) != 0 ? null : password);
    }

    static Observable<BaseModel> modifyLocalAccountWithDefaults(PassportService receiver, String type, String code, String mobileCode, String mobile, String email, int mask, Object tag) {
        // Same tag rule as resetPasswordWithDefaults.
        if (tag != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: modifyLocalAccount");
        }
        // Uses the same bit layout as resetPassword, without password. Mask 0x1E (2|4|8|0x10)
        // nulls every optional field, leaving only type in the form.
        return receiver.modifyLocalAccount(type, (mask & 2) != 0 ? null : code, (mask & 4) != 0 ? null : mobileCode,
                (mask & 8) != 0 ? null : mobile, (mask & 0x10) != 0 ? null : email);
    }

    static Observable<BaseModel> bindWithDefaults(PassportService receiver, String type, String code, String mobileCode, String mobile, String mobileToken, String email, String openId, String unionId, String accessToken, String thirdCode, String userAvatar, String userName, int mask, Object tag) {
        // Same tag rule as the other helpers.
        if (tag != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: bind");
        }
        // Bits double for each argument after type, from 2 for code up to 0x800 for userName; type
        // has no bit and is never masked. Example: a call that keeps only openId and accessToken
        // clears their bits from the full mask: 0xFFE & ~(0x40|0x100) = 0xEBE.
        return receiver.bind(type, (mask & 2) != 0 ? null : code, (mask & 4) != 0 ? null : mobileCode,
                (mask & 8) != 0 ? null : mobile, (mask & 0x10) != 0 ? null : mobileToken,
                (mask & 0x20) != 0 ? null : email, (mask & 0x40) != 0 ? null : openId,
                (mask & 0x80) != 0 ? null : unionId, (mask & 0x100) != 0 ? null : accessToken,
                (mask & 0x200) != 0 ? null : thirdCode, (mask & 0x400) != 0 ? null : userAvatar,
                (mask & 0x800) != 0 ? null : userName);
    }

    static Observable<BaseModel> modifyUserInfoWithDefaults(PassportService receiver, String userName, String userAvatar, int mask, Object tag) {
        if (tag != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: modifyUserInfo");
        }
        // Neither argument is required here, so userName takes bit 1 and userAvatar bit 2. Mask 1
        // sends only userAvatar, and mask 3 sends neither field.
        return receiver.modifyUserInfo((mask & 1) != 0 ? null : userName, (mask & 2) != 0 ? null : userAvatar);
    }

    /**
     * 绑定账号
     */

    @NotNull
    @POST("/api/passport/bind")
    @FormUrlEncoded
    Observable<BaseModel> bind(@NotNull @Field("type") String type,
                                    @Nullable @Field(value = "code") String code,
                                    @Nullable @Field(value = "mobileCode") String mobileCode,
                                    @Nullable @Field(value = "mobile") String mobile,
                                    @Nullable @Field(value = "mobileToken") String mobileToken,
                                    @Nullable @Field(value = "email") String email,
                                    @Nullable @Field(value = "openId") String openId,
                                    @Nullable @Field(value = "unionId") String unionId,
                                    @Nullable @Field(value = "accessToken") String accessToken,
                                    @Nullable @Field("thirdCode") String thirdCode,
                                    @Nullable @Field("userAvatar") String userAvatar,
                                    @Nullable @Field(value = "userName") String userName);

    /**
     * 重新设置密码
     */
    @NotNull
    @POST("/api/passport/resetPwd")
    @FormUrlEncoded
    Observable<BaseModel> resetPassword(@NotNull @Field("type") String type,

                                             @Nullable @Field("code") String code,
                                             @Nullable @Field("mobileCode") String mobileCode,

                                             @Nullable @Field("mobile") String mobile,
                                             @Nullable @Field("email") String email,
                                             @Nullable @Field("password") String password);

    /**
     * 重新设置本地账号绑定手机或邮箱
     */
    @NotNull
    @POST("/api/passport/modifyLocal")
    @FormUrlEncoded
    Observable<BaseModel> modifyLocalAccount(@NotNull @Field("type") String type,
                                                  @Nullable @Field("code") String code,
                                                  @Nullable @Field("mobileCode") String mobileCode,
                                                  @Nullable @Field("mobile") String mobile,
                                                  @Nullable @Field("email") String email);


    /**
     * 通过类型进行解绑
     */
    @NotNull
    @POST("/api/passport/unBind")
    @FormUrlEncoded
    Observable<BaseModel> unbind(@NotNull @Field("type") String type);

    /**
     * 修改密码
     */
    @NotNull
    @POST("/api/passport/modifyPwd")
    @FormUrlEncoded
    Observable<BaseModel> modifyPassword(@NotNull @Field("password") String password,
                                              @NotNull @Field("newPassword") String newPassword);

    /**
     * 用户信息
     */
    @GET("/api/vipUser/userInfo")
    @NotNull
    Observable<UserInfoModel> getUserInfo();

    /**
     * 获取绑定信息
     */
    @POST("/api/passport/authInfo")
    @NotNull
    Observable<BindModel> getAuthInfo();

    /**
     * 查询当前用户的会员状态
     */
    @GET("/api/vipUser/status")
    @NotNull
    Observable<MemberModel> getMemberStatus();

    /**
     * 修改用户信息
     */

    @NotNull
    @FormUrlEncoded
    @POST("/api/vipUser/userInfo")
    Observable<BaseModel> modifyUserInfo(@Nullable @Field("userName") String userName,
                                              @Nullable @Field("userAvatar") String userAvatar);

    /**
     * 注销
     */
    @POST("/api/passport/deregister")
    @NotNull
    Observable<BaseModel> deregister();

    /**
     * Each method has the same parameter list as its helper and passes every argument through
     * unchanged. All mask and tag handling happens in the WithDefaults methods.
     */
    final class Defaults {
        public static Observable<BaseModel> bind(PassportService receiver, String type, String code, String mobileCode, String mobile, String mobileToken, String email, String openId, String unionId, String accessToken, String thirdCode, String userAvatar, String userName, int mask, Object tag) {
            return PassportService.bindWithDefaults(receiver, type, code, mobileCode, mobile, mobileToken, email, openId, unionId, accessToken, thirdCode, userAvatar, userName, mask, tag);
        }

        public static Observable<BaseModel> modifyLocalAccount(PassportService receiver, String type, String code, String mobileCode, String mobile, String email, int mask, Object tag) {
            return PassportService.modifyLocalAccountWithDefaults(receiver, type, code, mobileCode, mobile, email, mask, tag);
        }

        public static Observable<BaseModel> modifyUserInfo(PassportService receiver, String userName, String userAvatar, int mask, Object tag) {
            return PassportService.modifyUserInfoWithDefaults(receiver, userName, userAvatar, mask, tag);
        }

        public static Observable<BaseModel> resetPassword(PassportService receiver, String type, String code, String mobileCode, String mobile, String email, String password, int mask, Object tag) {
            return PassportService.resetPasswordWithDefaults(receiver, type, code, mobileCode, mobile, email, password, mask, tag);
        }
    }
}
