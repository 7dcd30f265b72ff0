/*
 * Retrofit interface with two calls on one path: GET looks up a function and POST invokes it. Both
 * send the function id as an HTTP header rather than a form field, and both return RxJava
 * Observables.
 */
package account.api;

import com.ralsato.account.moudle.BaseModel;
import com.ralsato.account.moudle.v2.FunctionModel;

import annotations.NotNull;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface FunctionService {

    /**
     * 查询功能
     */
    @NotNull
    @GET("/api/vipUser/function")
    Observable<FunctionModel> queryFunction(@NotNull @Header("functionId") String functionId);

    /**
     * 使用功能
     */
    @NotNull
    @POST("/api/vipUser/function")
    Observable<BaseModel> invokeFunction(@NotNull @Header("functionId") String functionId);
}
