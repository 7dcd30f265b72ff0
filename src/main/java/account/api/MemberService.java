/*
 * Retrofit interface for subscriptions: query by product id, verify by order number, and cancel
 * with both. Each call is a form-encoded POST answered with a PayStatusModel through an RxJava
 * Observable. Retrofit requires @FormUrlEncoded on any method that uses @Field parameters.
 */
package account.api;

import com.ralsato.account.moudle.v2.PayStatusModel;

import annotations.NotNull;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * unsubscribe sends two form fields, productId and outTradeNo, while the other two calls send one
 * field each.
 */
public interface MemberService {
    /**
     * 查询订阅
     *
     * @param productId 产品id
     */
    @NotNull
    @POST("/api/member/miSubQuery")
    @FormUrlEncoded
    Observable<PayStatusModel> querySubscription(@NotNull @Field("productId") String productId);

    /**
     * 验证订阅
     *
     * @param orderNo 订单号
     */
    @NotNull
    @POST("/api/member/miSubVerify")
    @FormUrlEncoded
    Observable<PayStatusModel> verifySubscription(@NotNull @Field("orderNo") String orderNo);

    /**
     * 取消订阅
     *
     * @param productId  产品Id
     * @param outTradeNo 订单号
     */
    @NotNull
    @POST("/api/member/miUnSub")
    @FormUrlEncoded
    Observable<PayStatusModel> unsubscribe(@NotNull @Field("productId") String productId, @NotNull @Field("outTradeNo") String outTradeNo);
}
