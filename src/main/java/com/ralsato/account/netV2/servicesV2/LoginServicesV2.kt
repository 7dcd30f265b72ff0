/*
 * Exposes login calls for mobile, email and third-party platforms, each returning the account's
 * LoginModel. Every method picks a login type string, builds the request through the shared
 * LoginApi, and hands the resulting stream to helpers inherited from AccountServicesV2. The
 * suspend variants return that helper's Result, while one callback variant delivers to a
 * caller-supplied observer instead.
 */
package com.ralsato.account.netV2.servicesV2

import com.ralbenex.accountservices.api.v2.LoginApi
import com.ralsato.account.moudle.v2.LoginModel
import io.reactivex.rxjava3.core.Observer as AnalyticsUtils
import com.ralsato.account.netV2.ServerV2API

object LoginServicesV2 : AccountServicesV2() {
    /**
     * Read once when the object is initialized; every method below shares this instance.
     */
    private val api: LoginApi = ServerV2API.loginApi

    /**
     * Country defaults to "86" when omitted, but an explicit null is passed through unchanged.
     */
    suspend fun loginInMobileCode(
        country: String? = "86",
        mobile: String,
        code: String,
        toMainThread: Boolean = true
    ): Result<LoginModel> {
        // code is named so the password slot keeps the login method's own default.
        val flowable = api.login("mobile_code", country, mobile, code = code)
        return awaitObservableResult(flowable, toMainThread)

    }


    suspend fun loginInMobilePassword(
        country: String? = "86",
        mobile: String,
        password: String,
        toMainThread: Boolean = true
    ): Result<LoginModel> {
        val flowable = api.login("mobile", country, mobile, password = password)
        return awaitObservableResult(flowable, toMainThread)

    }


    /**
     * Not suspending; no main-thread flag exists here, so thread choice is left to
     * subscribeWithSchedulers.
     */
    fun loginInMobileWithCallback(
        country: String? = "86",
        mobile: String,
        password: String,
        observer: AnalyticsUtils<LoginModel>
    ) {
        val flowable = api.login("mobile", country, mobile, password = password)
        subscribeWithSchedulers(flowable, observer)

    }


    suspend fun loginInEmailPassword(
        email: String,
        password: String,
        toMainThread: Boolean = true
    ): Result<LoginModel> {
        // Country and mobile are omitted and take the login method's defaults.
        val flowable = api.login("email", email = email, password = password)
        return awaitObservableResult(flowable, toMainThread)

    }

    suspend fun loginInEmailCode(email: String, code: String, main: Boolean = true): Result<LoginModel> {
        val flowable = api.login("email_code", email = email, code = code)
        return awaitObservableResult(flowable, main)

    }

    suspend fun loginInWechat(
        openId: String,
        token: String?,
        nickname: String,
        main: Boolean = true
    ): Result<LoginModel> {
        // openId, token and nickname go positionally, so their order must match thirdLogin's
        // parameters.
        val flowable = api.thirdLogin("wechat", openId, token, nickname)
        return awaitObservableResult(flowable, main)

    }


    suspend fun loginInWechatPublic(
        code: String,
        main: Boolean = true
    ): Result<LoginModel> {
        // Only thirdCode is named; openId, token and nickname fall back to thirdLogin's defaults.
        val flowable = api.thirdLogin("wechat_public", thirdCode = code)
        return awaitObservableResult(flowable, main)

    }


    suspend fun loginInXiaomi(
        openId: String,
        token: String?,
        nickname: String,
        main: Boolean = true
    ): Result<LoginModel> {
        val flowable = api.thirdLogin("xiaomi", openId, token, nickname)
        return awaitObservableResult(flowable, main)

    }


    suspend fun loginInFacebook(openId: String, nickname: String, main: Boolean = true): Result<LoginModel> {
        // The value received as nickname is sent as the accessToken argument; no separate token is
        // accepted.
        val flowable = api.thirdLogin("facebook", openId, accessToken = nickname)
        return awaitObservableResult(flowable, main)

    }


    suspend fun loginInGoogle(openId: String, nickname: String, main: Boolean = true): Result<LoginModel> {
        val flowable = api.thirdLogin("google", openId, accessToken = nickname)
        return awaitObservableResult(flowable, main)

    }


    suspend fun loginInQQ(openId: String, nickname: String, main: Boolean = true): Result<LoginModel> {
        val flowable = api.thirdLogin("qq", openId, accessToken = nickname)
        return awaitObservableResult(flowable, main)

    }


    suspend fun loginInHuawei(
        openId: String,
        token: String?,
        nickname: String,
        main: Boolean = true
    ): Result<LoginModel> {
        val flowable = api.thirdLogin("huawei", openId, token, nickname)
        return awaitObservableResult(flowable, main)

    }


    /**
     * Platform is caller-chosen rather than fixed. Every optional value is forwarded positionally,
     * so a null stays null in the request.
     */
    suspend fun loginInThirdParty(
        platform: String,
        openId: String? = null,
        token: String? = null,
        nickname: String? = null,
        avatar: String? = null,
        code: String? = null,
        main: Boolean = true
    ): Result<LoginModel> {
        val flowable = api.thirdLogin(platform, openId, token, nickname, avatar, code)
        return awaitObservableResult(flowable, main)

    }


}
