/*
 * Declares the Retrofit calls for the subscription and one-off purchase flow under /api/member and
 * /vip, each returning an RxJava Observable of BaseModel. hwInit sends a raw request body, and
 * every other call posts form fields built from order numbers, subscription ids, purchase tokens
 * and an account flag. hwSubsBind$default fills in a default account flag, and DefaultImpls
 * forwards to that helper.
 */
package account.api;

import com.ralsato.account.moudle.BaseModel;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import annotations.NotNull;
import annotations.Nullable2;

/**
 * 華為訂閱
 **/
public interface HuaweiSubscriptionApi {
    @POST("/api/member/hwInit")
    @NotNull
    Observable<BaseModel> hwInit(@Body @NotNull RequestBody locale);

    @FormUrlEncoded
    @POST("/api/member/hwSubsVerify")
    @NotNull
    Observable<BaseModel> hwSubsVerify(@Field("outTradeNo") @NotNull String out_trade_no, @Field("subscriptionId") @NotNull String subscription_id, @Field("purchaseToken") @NotNull String purchase_token, @Field("accountFlag") @NotNull String account_flag);

    /**
     * Unlike the other binding and verify calls, subscriptionId may be null here; Retrofit then
     * leaves that form field out of the request.
     */
    @FormUrlEncoded
    @POST("/vip/hwSubsBind")
    @NotNull
    Observable<BaseModel> hwSubsBind(@Field("outTradeNo") @NotNull String out_trade_no, @Field("subscriptionId") @Nullable2 String inAppSubscriptionId, @Field("purchaseToken") @NotNull String purchase_token, @Field("accountFlag") @NotNull String account_flag);

    /**
     * Only bit 8 is checked: if it is set, accountFlag becomes "0", and the other three arguments
     * always pass through unchanged. So i = 8 sends "0" while i = 0 sends whatever str holds.
     */
    static Observable hwSubsBind$default(HuaweiSubscriptionApi huaweiSubsVerifyApi, String outTradeNo, String subscriptionId, String purchaseToken, String str, int i, Object o) {
        // A non-null trailing argument throws UnsupportedOperationException before any request is
        // built.
        if (o != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: hwSubsBind");
        }
        if ((i & 8) != 0) {
            str = "0";
        }
        return huaweiSubsVerifyApi.hwSubsBind(outTradeNo, subscriptionId, purchaseToken, str);
    }

    @FormUrlEncoded
    @POST("/api/member/hwOrderVerify")
    @NotNull
    Observable<BaseModel> hwOrderVerify(@Field("outTradeNo") @NotNull String out_trade_no, @Field("purchaseToken") @NotNull String purchase_token, @Field("accountFlag") @NotNull String account_flag);

    @FormUrlEncoded
    @POST("/api/member/hwOrderConfirm")
    @NotNull
    Observable<BaseModel> hwOrderConfirm(@Field("purchaseToken") @NotNull String purchase_token);

    /**
     * hwSubsStop2 is the same call with purchaseToken added; both post to /vip rather than
     * /api/member.
     */
    @FormUrlEncoded
    @POST("/vip/hwSubsStop")
    @NotNull
    Observable<BaseModel> hwSubsStop(@Field("subscriptionId") @NotNull String subscriptionId);

    @FormUrlEncoded
    @POST("/vip/hwSubsStop2")
    @NotNull
    Observable<BaseModel> hwSubsStop2(@Field("subscriptionId") @NotNull String subscriptionId, @Field("purchaseToken") @NotNull String purchaseToken);

    /**
     * A static pass-through to hwSubsBind$default, kept so the helper can also be called through
     * this nested class.
     */
    final class DefaultImpls {
        public static Observable hwSubsBind$default(HuaweiSubscriptionApi huaweiSubsVerifyApi, String outTradeNo, String subscriptionId, String purchaseToken, String str, int i, Object o) {
            return HuaweiSubscriptionApi.hwSubsBind$default(huaweiSubsVerifyApi, outTradeNo, subscriptionId, purchaseToken, str, i, o);
        }
    }
}
