/*
 * Declares Retrofit endpoints for local and third-party login, each sent as a form-encoded POST
 * and answered as an RxJava Observable of LoginModel.
 */
package com.ralbenex.accountservices.api.v2

import com.ralsato.account.moudle.v2.LoginModel
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface  LoginApi {


    @FormUrlEncoded
    @POST("/api/passport/localLogin")
    fun login(
        @Field("type") loginType:String,
        @Field("mobileCode") mobileCode: String? = null,
        @Field("mobile") mobile: String? = null,
        @Field("email") email: String? = null,
        @Field("code") code: String? = null,
        @Field("password") password: String? = null,
    ): Observable<LoginModel>


    @FormUrlEncoded
    @POST("/api/passport/thirdLogin")
    fun thirdLogin(
        @Field("type") loginType:String,
        @Field("openId") openId: String? = null,
        @Field("unionId") unionId: String? = null,
        @Field("accessToken") accessToken: String? = null,
        @Field("thirdCode") thirdCode: String? = null,
        @Field("qrUuid") qrUuid: String? = null
    ): Observable<LoginModel>
}
