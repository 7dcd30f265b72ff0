package com.ralsato.account.netV2.servicesV2

import account.api.LayerDelegate
import com.ralsato.account.moudle.v2.LoginModel
import io.reactivex.rxjava3.core.Observable

/**
 * The register-and-login form, by the names RegisterAndLoginServicesV2 gives its fields. The form
 * has no invite-code field, so inviteCode is not sent.
 */
fun LayerDelegate.buildRequest(
    type: String,
    code: String? = null,
    areaCode: String? = null,
    mobile: String? = null,
    email: String? = null,
    inviteCode: String? = null,
    token: String? = null,
    openid: String? = null,
    unionid: String? = null,
    accessToken: String? = null,
    nick_name: String? = null,
    head_img: String? = null,
    upd: Int = 0,
): Observable<LoginModel> = registerAndLoginRequest(
    type, code, areaCode, mobile, email, null, token,
    openid, unionid, accessToken, null, null, head_img, nick_name, upd
)
