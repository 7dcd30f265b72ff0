/*
 * Declares the order and product Retrofit calls under /api/member, each returning an RxJava
 * Observable of a typed model. Product lookups take a group id, a product id, a list of product
 * ids or a function id as query parameters. Order creation, payment status queries and signing are
 * posts. Static $default helpers turn a bitmask into null arguments before calling the matching
 * method, and DefaultImpls forwards to all five helpers.
 */
package account.api;

import com.ralsato.account.moudle.v2.AliSignModel;
import com.ralsato.account.moudle.v2.OrderModel;
import com.ralsato.account.moudle.v2.PayStatusModel;
import com.ralsato.account.moudle.v2.ProductModel;
import com.ralsato.account.moudle.v2.RecordModel;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import annotations.NotNull;
import annotations.Nullable2;

/**
 * 定單
 **/
public interface PayOrderApi {

    /**
     * A GET whose groupId comes from the query string; a null gid leaves the parameter out, so the
     * request goes to the bare path.
     */
    @GET("/api/member/products")
    @NotNull
    Observable<ProductModel> getProductsByGroupId(@Query("groupId") @Nullable2 Integer gid);

    /**
     * Bit 1 covers the only parameter, so i = 1 sends no groupId at all and i = 0 sends the
     * caller's value.
     */
    static Observable getProducts$default(PayOrderApi payOrderApi, Integer num, int i, Object obj) {
        // Any non-null trailing argument is rejected before the request is built.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getProducts");
        }
        if ((i & 1) != 0) {
            num = null;
        }
        return payOrderApi.getProductsByGroupId(num);
    }

    @GET("/api/member/product")
    @NotNull
    Observable<ProductModel> getProductById(@Query("pid") @Nullable2 Integer pid);

    /**
     * Works like getProducts$default, but for pid on the single-product lookup.
     */
    static Observable getProduct$default(PayOrderApi payOrderApi, Integer num, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getProduct");
        }
        if ((i & 1) != 0) {
            num = null;
        }
        return payOrderApi.getProductById(num);
    }

    /**
     * Ids travel as one string in the query parameter exactly as spelled in the annotation, so the
     * server must accept that name.
     */
    @GET("/api/member/productByProductIds")
    @NotNull
    Observable<ProductModel> getProductsByProductIds(@Query("prodcutIds") @Nullable2 String ids);

    /**
     * Bit 1 replaces the ids string with null, which drops the query parameter.
     */
    static Observable getProductByProductIds$default(PayOrderApi payOrderApi, String str, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getProductByProductIds");
        }
        if ((i & 1) != 0) {
            str = null;
        }
        return payOrderApi.getProductsByProductIds(str);
    }

    @GET("/api/member/productByFunctionId")
    @NotNull
    Observable<ProductModel> getProductByFunctionId(@Query("functionId") @Nullable2 String fid);

    /**
     * Bit 1 nulls the function id; the exception message names its own function, separate from the
     * method name.
     */
    static Observable getProductByFunctionId$default(PayOrderApi payOrderApi, String str, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getProductByFunctionIds");
        }
        if ((i & 1) != 0) {
            str = null;
        }
        return payOrderApi.getProductByFunctionId(str);
    }

    /**
     * pid is required while payType is optional; a null payType is left out of the form body.
     */
    @FormUrlEncoded
    @POST("/api/member/order")
    @NotNull
    Observable<OrderModel> createOrder(@Field("pid") @NotNull String pid, @Field("payType") @Nullable2 Integer payType);

    /**
     * Here bit 2, not bit 1, covers payType, because it is the second parameter; pid is never
     * replaced. For example, i = 2 creates the order with no payType field.
     */
    static Observable createOrder$default(PayOrderApi payOrderApi, String str, Integer num, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: order");
        }
        if ((i & 2) != 0) {
            num = null;
        }
        return payOrderApi.createOrder(str, num);
    }

    /**
     * Takes no arguments, so it has no default helper.
     */
    @GET("/api/member/records")
    @NotNull
    Observable<RecordModel> getRecords();

    @FormUrlEncoded
    @POST("/api/member/payQuery")
    @NotNull
    Observable<PayStatusModel> payQuery(@Field("orderNo") @NotNull String orderNo);

    /**
     * Sends a caller-built RequestBody as is, instead of form fields, despite the orderNo
     * parameter name.
     */
    @POST("/api/member/aliSign")
    @NotNull
    Observable<AliSignModel> aliSign(@Body @NotNull RequestBody orderNo);

    /**
     * aliSubQuery and miSubQuery post the same single productId field to different paths and both
     * return PayStatusModel.
     */
    @FormUrlEncoded
    @POST("/api/member/aliSubQuery")
    @NotNull
    Observable<PayStatusModel> aliSubQuery(@Field("productId") @NotNull String productId);

    @FormUrlEncoded
    @POST("/api/member/miSubQuery")
    @NotNull
    Observable<PayStatusModel> miSubQuery(@Field("productId") @NotNull String productId);

    /**
     * One static forwarder per helper above, each passing all arguments through unchanged.
     */
    final class DefaultImpls {
        public static Observable getProduct$default(PayOrderApi payOrderApi, Integer num, int i, Object obj) {
            return PayOrderApi.getProduct$default(payOrderApi, num, i, obj);
        }

        public static Observable getProductByFunctionId$default(PayOrderApi payOrderApi, String str, int i, Object obj) {
            return PayOrderApi.getProductByFunctionId$default(payOrderApi, str, i, obj);
        }

        public static Observable getProductByProductIds$default(PayOrderApi payOrderApi, String str, int i, Object obj) {
            return PayOrderApi.getProductByProductIds$default(payOrderApi, str, i, obj);
        }

        public static Observable getProducts$default(PayOrderApi payOrderApi, Integer num, int i, Object obj) {
            return PayOrderApi.getProducts$default(payOrderApi, num, i, obj);
        }

        public static Observable createOrder$default(PayOrderApi payOrderApi, String str, Integer num, int i, Object obj) {
            return PayOrderApi.createOrder$default(payOrderApi, str, num, i, obj);
        }
    }
}
