/*
 * Turns the shared vipApi request builder into register-and-login calls for email codes, mobile
 * SMS codes, mobile one-key tokens and third-party accounts. Most login kinds come in two forms: a
 * suspend form that awaits the result through awaitObservableResult, passing a toast flag that
 * defaults to true, and a callback form that hands a BaseObserver<LoginModel> to
 * subscribeWithSchedulers. The first argument to buildRequest is a type string, either a fixed
 * literal or the caller's source or type, and the other fields are filled by name.
 */
package com.ralsato.account.netV2.servicesV2

import com.ralsato.account.moudle.v2.LoginModel
import com.ralsato.account.net.BaseObserver
import com.ralsato.account.netV2.ServerV2API

object RegisterAndLoginServicesV2 : AccountServicesV2() {
    /**
     * Read once when the object is first used, so every call here goes through the same api
     * instance.
     */
    private val api = ServerV2API.vipApi

    suspend fun registerAndLoginInEmail(email: String, code: String? = null, inviteCode: String? = null, toast: Boolean = true) =
        api.buildRequest("email_code", code, email = email, inviteCode = inviteCode).awaitObservableResult(toast)

    /**
     * areaCode falls back to "86" only when the caller leaves it out; passing null explicitly
     * sends null instead.
     */
    fun loginByMobileCode(areaCode: String? = "86", mobile: String, code: String? = null, inviteCode: String? = null, observer: BaseObserver<LoginModel>) =
        api.buildRequest("mobile_code", code, areaCode = areaCode, mobile = mobile, inviteCode = inviteCode).subscribeWithSchedulers(observer)

    suspend fun registerAndLoginInMobile(areaCode: String? = "86", mobile: String,
                                         code: String? = null, inviteCode: String? = null, toast: Boolean = true) =
        api.buildRequest("mobile_code", code, areaCode = areaCode, mobile = mobile, inviteCode = inviteCode).awaitObservableResult(toast)

    /**
     * One-key mobile login sends only the token under the "mobile_quick" type, with no code,
     * number or area code.
     */
    fun loginByMobileQuick(token: String, observer: BaseObserver<LoginModel>) =
        api.buildRequest("mobile_quick", token = token).subscribeWithSchedulers(observer)

    suspend fun registerAndLoginInMobileOneKeyGet(token: String, toast: Boolean = true) =
        api.buildRequest("mobile_quick", token = token).awaitObservableResult(toast)

    /**
     * code, areaCode and mobile are passed by position as the second to fourth arguments, so their
     * order must match buildRequest's parameters; the SMS code travels in the token field.
     */
    suspend fun registerAndLoginInThirdPartyBindMobileCode(source: String, openid: String, unionid: String, accessToken: String,
                                                           nickName: String? = null, headImg: String? = null, code: String? = null,
                                                           areaCode: String? = "86", mobile: String? = null, smsCode: String? = null, toast: Boolean = true) =
        api.buildRequest(source, code, areaCode, mobile, token = smsCode, openid = openid, unionid = unionid, accessToken = accessToken,
                         nick_name = nickName, head_img = headImg).awaitObservableResult(toast)

    /**
     * upd is sent as an integer flag, so true becomes 1 and the default false becomes 0.
     */
    fun loginByThirdParty(type: String, openId: String, unionId: String, accessToken: String,
                          nickName: String? = null, headImg: String? = null, upd: Boolean = false,
                          observer: BaseObserver<LoginModel>) =
        api.buildRequest(type, openid = openId, unionid = unionId, accessToken = accessToken,
                         nick_name = nickName, head_img = headImg, upd = if (upd) 1 else 0).subscribeWithSchedulers(observer)

    suspend fun registerAndLoginInThirdParty(source: String, openid: String, unionid: String, accessToken: String, nickName: String? = null, headImg: String? = null, upd: Boolean = false, toast: Boolean = true) =
        api.buildRequest(source, openid = openid, unionid = unionid, accessToken = accessToken, nick_name = nickName, head_img = headImg, upd = if (upd) 1 else 0).awaitObservableResult(toast)

    /**
     * Unlike the mobile binding form, code is required here while email may be null.
     */
    suspend fun registerAndLoginInThirdPartyBindEmail(source: String, openid: String, unionid: String, accessToken: String,
                                                      nickName: String? = null, headImg: String? = null,
                                                      code: String, email: String? = null, toast: Boolean = true) =
        api.buildRequest(source, code, email = email, openid = openid, unionid = unionid, accessToken = accessToken,
                         nick_name = nickName, head_img = headImg).awaitObservableResult(toast)

    /**
     * upd has no default in this form, so every caller must state it; the positional and token
     * mapping matches the suspend mobile binding call.
     */
    fun loginByThirdPartyBinding(type: String, openId: String, unionId: String, accessToken: String,
                                 nickName: String? = null, headImg: String? = null,
                                 code: String? = null,
                                 areaCode: String? = "86", mobile: String? = null,
                                 smsCode: String? = null, upd: Boolean,
                                 observer: BaseObserver<LoginModel>) =
        api.buildRequest(type, code, areaCode, mobile, token = smsCode,
                         openid = openId, unionid = unionId, accessToken = accessToken, nick_name = nickName,
                         head_img = headImg, upd = if (upd) 1 else 0).subscribeWithSchedulers(observer)
}
