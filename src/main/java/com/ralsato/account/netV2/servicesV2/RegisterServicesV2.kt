/*
 * Signs up accounts by token, mobile code, email code or third-party login. Every method builds
 * one request through buildRequest on the shared vipApi, with the signup mode set by a literal or,
 * for third-party login, by the caller's provider. It then hands the request to an inherited
 * helper: awaitObservableResult returns a Result and takes showError, and subscribeWithSchedulers
 * reports to an observer.
 */
package com.ralsato.account.netV2.servicesV2

import com.ralsato.account.moudle.BaseModel
import com.ralsato.account.net.BaseObserver
import com.ralsato.account.netV2.ServerV2API
import account.api.buildRequest

object RegisterServicesV2 : AccountServicesV2() {
    val api = ServerV2API.vipApi

    /**
     * The token goes out as accessToken, and the mode is given positionally as the first argument
     * of buildRequest.
     */
    suspend fun registerMobileToken(token: String, showError: Boolean = true): Result<BaseModel> {
        return awaitObservableResult(
            api.buildRequest(
                "mobile_quick",
                accessToken = token,
            ),
            showError
        )
    }

    /**
     * Builds the same mobile_code request as registerMobile but reports to the observer. The
     * default "86" applies only when the country code is omitted; an explicit null is passed on.
     */
    fun submitMobileCode(
        phoneCountryCode: String? = "86",
        mobile: String,
        code: String,
        plateformCode: String? = null,
        observer: BaseObserver<BaseModel>,
    ) {
        subscribeWithSchedulers(
            api.buildRequest(
                signupMode = "mobile_code",
                captcha = code,
                phoneCountryCode = phoneCountryCode,
                loginName = mobile,
                plateformCode = plateformCode,
            ),
            observer
        )
    }

    suspend fun registerMobile(
        phoneCountryCode: String? = "86",
        loginName: String,
        captcha: String,
        plateformCode: String? = null,
        showError: Boolean = true,
    ): Result<BaseModel> {
        return awaitObservableResult(
            api.buildRequest(
                signupMode = "mobile_code",
                captcha = captcha,
                phoneCountryCode = phoneCountryCode,
                loginName = loginName,
                plateformCode = plateformCode,
            ),
            showError
        )
    }

    suspend fun registerEmail(
        email: String, captcha: String, plateformCode: String? = null,
        showError: Boolean = true,
    ): Result<BaseModel> {
        return awaitObservableResult(
            api.buildRequest(
                signupMode = "email_code",
                captcha = captcha,
                email = email,
                plateformCode = plateformCode,
            ),
            showError
        )
    }

    /**
     * provider becomes the signup mode and accessToken is sent as thirdAccessToken. unionId,
     * userName and icon may be null and are forwarded as given.
     */
    suspend fun registerThirdParty(
        provider: String,
        openId: String,
        unionId: String? = null,
        accessToken: String,
        userName: String? = null,
        icon: String? = null,
        showError: Boolean = true,
    ): Result<BaseModel> {
        return awaitObservableResult(
            api.buildRequest(
                signupMode = provider,
                openId = openId,
                unionId = unionId,
                thirdAccessToken = accessToken,
                userName = userName,
                iconUrl = icon,
            ),
            showError
        )
    }
}
