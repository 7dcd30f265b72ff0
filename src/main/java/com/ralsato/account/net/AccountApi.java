/*
 * Declares the Retrofit contract for the account backend: verification codes, password, quick and
 * third-party login, account binding, profile edits, VIP packages and orders for several payment
 * channels, status lookups and a version check. Each method returns an RxJava Observable, and the
 * HTTP call runs only when that Observable is subscribed. Authenticated calls carry the session
 * token in the Auth header; getFundInfo is the exception and uses a header named token. Every path
 * starts with a slash, so Retrofit resolves it against the host root and drops any path segment in
 * the base URL.
 */
package com.ralsato.account.net;

import com.ralsato.account.moudle.BaseModel;
import com.ralsato.account.moudle.BindAuthModel;
import com.ralsato.account.moudle.BindPhoneModel;
import com.ralsato.account.moudle.BindStatusModel;
import com.ralsato.account.moudle.ConfirmStatusModel;
import com.ralsato.account.moudle.GetMobileModel;
import com.ralsato.account.moudle.HWBindOrderInfo;
import com.ralsato.account.moudle.HwOrderModel;
import com.ralsato.account.moudle.v2.LoginModel;
import com.ralsato.account.moudle.LoginStatusListModel;
import com.ralsato.account.moudle.PayLogModel;
import com.ralsato.account.moudle.PayOrderModel;
import com.ralsato.account.moudle.PayStatusModel;
import com.ralsato.account.moudle.RegisterModel;
import com.ralsato.account.moudle.ResetModel;
import com.ralsato.account.moudle.StatusModel;
import com.ralsato.account.moudle.StringDataModel;
import com.ralsato.account.moudle.UpdateAppModel;
import com.ralsato.account.moudle.v2.UserInfoModel;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import annotations.NotNull;
import annotations.Nullable2;

public interface AccountApi {
    /**
     * Query values go into the URL. Retrofit leaves out any Query, Field or Header argument passed
     * as null instead of sending it empty, and this holds for every such argument in the
     * interface.
     */
    @GET("/passport/sendSms")
    @NotNull
    Observable<BaseModel> sendSms(@Query("mobileCode") @Nullable2 String mobileCode,
                                  @Query("mobile") @Nullable2 String mobile,
                                  @Query("smsType") @Nullable2 String smsType);

    @GET("/passport/sendEmail")
    @NotNull
    Observable<BaseModel> sendEmail(@Query("email") @Nullable2 String email);

    @GET("/passport/authInfo")
    @NotNull
    Observable<BindStatusModel> getAuthInfo(@Header("Auth") @Nullable2 String auth);

    /**
     * This is a POST with no body parameter, so Retrofit sends an empty body. The account is
     * identified only by the Auth header.
     */
    @POST("/passport/deregister")
    @NotNull
    Observable<BaseModel> deregister(@Header("Auth") @Nullable2 String auth);

    /**
     * Unlike deregister, this call sends no Auth header and identifies the account by an openid
     * form field.
     */
    @FormUrlEncoded
    @POST("/passport/deregisterAws")
    @NotNull
    Observable<BaseModel> deregisterAws(@Field("openid") @Nullable2 String openid);

    /**
     * Form-encoded POST: the three values travel in the request body as name=value pairs, so the
     * password stays out of the URL, where sendSms puts its values.
     */
    @FormUrlEncoded
    @POST("/passport/localLogin")
    @NotNull
    Observable<LoginModel> localLogin(@Field("mobileCode") @Nullable2 String mobileCode,
                                      @Field("mobile") @Nullable2 String mobile,
                                      @Field("password") @Nullable2 String password);

    /**
     * Takes a verification code in place of the password that localLogin sends.
     */
    @FormUrlEncoded
    @POST("/passport/quickLogin")
    @NotNull
    Observable<LoginModel> quickLogin(@Field("mobileCode") @Nullable2 String mobileCode,
                                      @Field("mobile") @Nullable2 String mobile,
                                      @Field("code") @Nullable2 String code);

    /**
     * qqAppId sits beside the generic openid, accessToken and authName fields. Because null fields
     * are dropped, callers for other providers can pass null for it.
     */
    @FormUrlEncoded
    @POST("/passport/thirdLogin")
    @NotNull
    Observable<LoginModel> thirdLogin(@Field("openid") @Nullable2 String openid,
                                      @Field("accessToken") @Nullable2 String accessToken,
                                      @Field("authName") @Nullable2 String authName,
                                      @Field("qqAppId") @Nullable2 String qqAppId);

    /**
     * Extends the thirdLogin fields with mobile, mobileCode, code and token, so one request
     * carries both the third-party credentials and a phone number.
     */
    @FormUrlEncoded
    @POST("/passport/thirdLoginExt")
    @NotNull
    Observable<LoginModel> thirdLoginExt(@Field("openid") @Nullable2 String openid,
                                      @Field("accessToken") @Nullable2 String accessToken,
                                      @Field("authName") @Nullable2 String authName,
                                      @Field("mobile") @Nullable2 String mobile,
                                      @Field("mobileCode") @Nullable2 String mobileCode,
                                      @Field("code") @Nullable2 String code,
                                      @Field("qqAppId") @Nullable2 String qqAppId,
                                      @Field("token") @Nullable2 String token);

    /**
     * quick2Login sends token and mobile, while quick3Login sends only the token.
     */
    @FormUrlEncoded
    @POST("/passport/quick2Login")
    @NotNull
    Observable<LoginModel> quick2Login(@Field("token") @Nullable2 String token,
                                      @Field("mobile") @Nullable2 String mobile);

    @FormUrlEncoded
    @POST("/passport/quick3Login")
    @NotNull
    Observable<LoginModel> quick3Login(@Field("token") @Nullable2 String token);

    /**
     * Posts the same token field as quick3Login to a different path and yields a GetMobileModel
     * rather than a LoginModel.
     */
    @FormUrlEncoded
    @POST("/passport/quickLogin2Mobile")
    @NotNull
    Observable<GetMobileModel> quickLoginToMobile(@Field("token") @Nullable2 String token);

    @FormUrlEncoded
    @POST("/passport/register")
    @NotNull
    Observable<RegisterModel> register(@Field("mobileCode") @Nullable2 String mobileCode,
                                      @Field("mobile") @Nullable2 String mobile,
                                      @Field("password") @Nullable2 String password,
                                      @Field("code") @Nullable2 String code);

    /**
     * Unlike modifyMobile, this sends no mobileCode field, only mobile and code.
     */
    @FormUrlEncoded
    @POST("/passport/bindMobile")
    @NotNull
    Observable<BindPhoneModel> bindMobile(@Header("Auth") @Nullable2 String auth,
                                          @Field("mobile") @Nullable2 String mobile,
                                      @Field("code") @Nullable2 String code);

    /**
     * Takes the same fields as register, but code comes before password in the parameter list.
     * Both are Strings, so swapped arguments still compile and send the wrong values.
     */
    @FormUrlEncoded
    @POST("/passport/resetPwd")
    @NotNull
    Observable<RegisterModel> resetPassword(@Field("mobileCode") @Nullable2 String mobileCode,
                                            @Field("mobile") @Nullable2 String mobile,
                                      @Field("code") @Nullable2 String code,
                                            @Field("password") @Nullable2 String password);

    /**
     * Uses the same credential fields as thirdLogin, but the Auth header ties them to the account
     * that is already logged in.
     */
    @FormUrlEncoded
    @POST("/passport/bindThirdAuth")
    @NotNull
    Observable<BindAuthModel> bindThirdAuth(@Header("Auth") @Nullable2 String auth,
                                      @Field("openid") @Nullable2 String openid,
                                      @Field("accessToken") @Nullable2 String accessToken,
                                      @Field("authName") @Nullable2 String authName,
                                      @Field("qqAppId") @Nullable2 String qqAppId);

    /**
     * Only authName is sent, because the account comes from the Auth header.
     */
    @FormUrlEncoded
    @POST("/passport/thirdUnBind")
    @NotNull
    Observable<BindAuthModel> unbindThirdAuth(@Header("Auth") @Nullable2 String auth,
                                      @Field("authName") @Nullable2 String authName);

    @GET("/user/profile")
    @NotNull
    Observable<UserInfoModel> getUserProfile(@Header("Auth") @Nullable2 String auth);

    /**
     * Sends the caller-built RequestBody unchanged, so its content type comes from that body.
     * Retrofit throws IllegalArgumentException for a null body, unlike the null Field and Header
     * values elsewhere in the interface.
     */
    @POST("/user/profile")
    @NotNull
    Observable<ResetModel> updateProfile(@Header("Auth") @Nullable2 String auth,
                                         @Body @Nullable2 RequestBody body);

    /**
     * Posts to the same /user/profile path as updateProfile, but form-encodes a single username
     * field.
     */
    @FormUrlEncoded
    @POST("/user/profile")
    @NotNull
    Observable<ResetModel> updateUsername(@Header("Auth") @Nullable2 String auth,
                                          @Field("username") @Nullable2 String username);

    @FormUrlEncoded
    @POST("/passport/modifyMobile")
    @NotNull
    Observable<BindPhoneModel> modifyMobile(@Header("Auth") @Nullable2 String auth,
                                            @Field("mobileCode") @Nullable2 String mobileCode,
                                            @Field("mobile") @Nullable2 String mobile,
                                            @Field("code") @Nullable2 String code);

    /**
     * Sends mobile, oldPwd and newPwd, and returns BindPhoneModel, the same type as the
     * mobile-binding calls.
     */
    @FormUrlEncoded
    @POST("/passport/modifyPwd")
    @NotNull
    Observable<BindPhoneModel> modifyPassword(@Header("Auth") @Nullable2 String auth,
                                            @Field("mobile") @Nullable2 String mobile,
                                            @Field("oldPwd") @Nullable2 String oldPwd,
                                            @Field("newPwd") @Nullable2 String newPwd);

    /**
     * Neither package listing sends an Auth header.
     */
    @GET("/vip/packages")
    @NotNull
    Observable<LoginStatusListModel> getVipPackages();

    @GET("/vip/packages2")
    @NotNull
    Observable<LoginStatusListModel> getVipPackages2();

    @GET("/vip/records")
    @NotNull
    Observable<PayLogModel> getVipRecords(@Header("Auth") @Nullable2 String auth);

    @GET("/vip/records2")
    @NotNull
    Observable<PayLogModel> getVipRecords2(@Header("Auth") @Nullable2 String auth);

    /**
     * Builds exactly the same request as getVipRecords2; only the nullability annotation on auth
     * differs.
     */
    @GET("/vip/records2")
    @NotNull
    Observable<PayLogModel> getVipRecordsAlt(@Header("Auth") @NotNull String auth);

    @FormUrlEncoded
    @POST("/vip/order")
    @NotNull
    Observable<PayOrderModel> createOrderWithSubject(@Header("Auth") @Nullable2 String auth,
                                              @Field("paySubject") @Nullable2 String paySubject,
                                              @Field("payType") @Nullable2 String payType,
                                              @Field("pid") @Nullable2 String pid);

    /**
     * Hits the same /vip/order path as createOrderWithSubject and leaves out the paySubject field.
     */
    @FormUrlEncoded
    @POST("/vip/order")
    @NotNull
    Observable<PayOrderModel> createOrder(@Header("Auth") @Nullable2 String auth,
                                      @Field("payType") @Nullable2 String payType,
                                      @Field("pid") @Nullable2 String pid);

    /**
     * This channel keys on a productId field, not the pid field that /vip/order uses.
     */
    @FormUrlEncoded
    @POST("/vip/OppoOrder")
    @NotNull
    Observable<PayOrderModel> createOppoOrder(@Header("Auth") @Nullable2 String auth,
                                          @Field("productId") @Nullable2 String productId);

    @GET("/vip/oppoProducts")
    @NotNull
    Observable<LoginStatusListModel> getOppoProducts(@Header("Auth") @Nullable2 String auth);

    @GET("/vip/miProducts")
    @NotNull
    Observable<LoginStatusListModel> getMiProducts(@Header("Auth") @Nullable2 String auth);

    /**
     * Mi calls for listing, subscribing, cancelling and querying all key on productId.
     */
    @FormUrlEncoded
    @POST("/vip/miSub")
    @NotNull
    Observable<PayOrderModel> createMiSubscription(@Header("Auth") @Nullable2 String auth,
                                            @Field("productId") @Nullable2 String productId);

    @FormUrlEncoded
    @POST("/vip/miUnSub")
    @NotNull
    Observable<PayStatusModel> cancelMiSubscription(@Header("Auth") @Nullable2 String auth,
                                                   @Field("productId") @Nullable2 String productId);

    @FormUrlEncoded
    @POST("/vip/miSubQuery")
    @NotNull
    Observable<PayStatusModel> queryMiSubscription(@Header("Auth") @Nullable2 String auth,
                                            @Field("productId") @Nullable2 String productId);

    /**
     * Unlike the other Mi calls, verification takes an orderNo instead of a productId.
     */
    @FormUrlEncoded
    @POST("/vip/miSubVerify")
    @NotNull
    Observable<PayStatusModel> verifyMiSubscription(@Header("Auth") @Nullable2 String auth,
                                                   @Field("orderNo") @Nullable2 String orderNo);

    @GET("/vip/aliProducts")
    @NotNull
    Observable<LoginStatusListModel> getAliProducts(@Header("Auth") @Nullable2 String auth);

    @FormUrlEncoded
    @POST("/vip/aliSub")
    @NotNull
    Observable<PayOrderModel> createAliSubscription(@Header("Auth") @Nullable2 String auth,
                                                   @Field("productId") @Nullable2 String productId);

    /**
     * Returns BaseModel, whereas cancelMiSubscription returns PayStatusModel.
     */
    @FormUrlEncoded
    @POST("/vip/aliUnSub")
    @NotNull
    Observable<BaseModel> cancelAliSubscription(@Header("Auth") @Nullable2 String auth,
                                                    @Field("productId") @Nullable2 String productId);

    @FormUrlEncoded
    @POST("/vip/aliSubQuery")
    @NotNull
    Observable<PayStatusModel> queryAliSubscription(@Header("Auth") @Nullable2 String auth,
                                                   @Field("productId") @Nullable2 String productId);

    @GET("/vip/miRecords")
    @NotNull
    Observable<PayLogModel> getMiRecords(@Header("Auth") @Nullable2 String auth);

    @GET("/vip/aliRecords")
    @NotNull
    Observable<PayLogModel> getAliRecords(@Header("Auth") @Nullable2 String auth);

    @GET("/vip/hwProducts")
    @NotNull
    Observable<LoginStatusListModel> getHwProducts(@Header("Auth") @Nullable2 String auth);

    /**
     * Builds the same request as getHwProducts.
     */
    @GET("/vip/hwProducts")
    @NotNull
    Observable<LoginStatusListModel> getHwProductsAlt(@Header("Auth") @Nullable2 String auth);

    /**
     * The list goes into the request body through the Retrofit converter rather than being
     * form-encoded. Both arguments are annotated non-null, and a null list makes Retrofit throw
     * IllegalArgumentException.
     */
    @POST("/vip/hwInit")
    @NotNull
    Observable<BaseModel> initHwOrder(@Header("Auth") @NotNull String auth,
                                      @Body @NotNull List<HWBindOrderInfo> list);

    @FormUrlEncoded
    @POST("/vip/hwOrder")
    @NotNull
    Observable<HwOrderModel> createHwOrder(@Header("Auth") @Nullable2 String auth,
                                           @Field("productId") @Nullable2 String productId);

    /**
     * Confirms a purchase by its purchaseToken alone.
     */
    @FormUrlEncoded
    @POST("/vip/hwOrderConfirm")
    @NotNull
    Observable<ConfirmStatusModel> confirmHwOrder(@Header("Auth") @Nullable2 String auth,
                                                  @Field("purchaseToken") @Nullable2 String purchaseToken);

    /**
     * Takes the same four fields as verifyHwSubscription; the two differ only in path and in the
     * name of the method that calls them.
     */
    @FormUrlEncoded
    @POST("/vip/hwOrderVerify")
    @NotNull
    Observable<PayStatusModel> verifyHwOrder(@Header("Auth") @Nullable2 String auth,
                                             @Field("outTradeNo") @Nullable2 String outTradeNo,
                                             @Field("subscriptionId") @Nullable2 String subscriptionId,
                                             @Field("purchaseToken") @Nullable2 String purchaseToken,
                                            @Field("accountFlag") @Nullable2 String accountFlag);

    @FormUrlEncoded
    @POST("/vip/hwSubsVerify")
    @NotNull
    Observable<PayStatusModel> verifyHwSubscription(@Header("Auth") @Nullable2 String auth,
                                             @Field("outTradeNo") @Nullable2 String outTradeNo,
                                                    @Field("subscriptionId") @Nullable2 String subscriptionId,
                                             @Field("purchaseToken") @Nullable2 String purchaseToken,
                                            @Field("accountFlag") @Nullable2 String accountFlag);

    /**
     * Neither stop call sends an Auth header. hwSubsStop2 adds a purchaseToken field beside
     * subscriptionId.
     */
    @FormUrlEncoded
    @POST("/vip/hwSubsStop")
    @NotNull
    Observable<BaseModel> cancelHwSubscription(@Field("subscriptionId") @NotNull String subscriptionId);

    @FormUrlEncoded
    @POST("/vip/hwSubsStop2")
    @NotNull
    Observable<BaseModel> cancelHwSubscriptionWithToken(@Field("subscriptionId") @Nullable2 String subscriptionId,
                                                        @Field("purchaseToken") @Nullable2 String purchaseToken);

    /**
     * Looks up status by openid with no Auth header, unlike getVipStatus.
     */
    @FormUrlEncoded
    @POST("/user/awsVipStatus")
    @NotNull
    Observable<StringDataModel> getAwsVipStatus(@Field("openid") @Nullable2 String openid);

    @GET("/user/vipStatus")
    @NotNull
    Observable<StatusModel> getVipStatus(@Header("Auth") @Nullable2 String auth);

    @GET("/system/checkVersion")
    @NotNull
    Observable<UpdateAppModel> checkAppVersion(@Query("channel") @Nullable2 String channel);

    /**
     * Identifies the payment by orderNo together with a tradeSign value.
     */
    @FormUrlEncoded
    @POST("/vip/payQuery")
    @NotNull
    Observable<PayStatusModel> queryPayStatus(@Header("Auth") @Nullable2 String auth,
                                             @Field("orderNo") @Nullable2 String orderNo,
                                              @Field("tradeSign") @Nullable2 String tradeSign);

    /**
     * A POST with an empty body under the /users/ path, authenticated through a header named token
     * instead of Auth.
     */
    @POST("/users/fundInfo")
    @NotNull
    Observable<BaseModel> getFundInfo(@Header("token") @Nullable2 String token);

    /**
     * This fixed Accept header applies only to this call; no other method adds its own Accept
     * header.
     */
    @GET("/system/couponCode")
    @Headers({"Accept: application/json"})
    @NotNull
    Observable<BaseModel> checkCouponCode(@Query("code") @Nullable2 String code,
                                          @Query("type") @Nullable2 String type);

}
