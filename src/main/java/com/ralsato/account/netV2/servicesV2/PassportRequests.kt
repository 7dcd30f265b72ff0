package com.ralsato.account.netV2.servicesV2

import account.api.PassportService
import com.ralsato.account.moudle.BaseModel
import io.reactivex.rxjava3.core.Observable

/** The bind form, by the names UserServicesV2 gives its fields; null fields are left out. */
fun PassportService.bindAccount(
    type: String, code: String? = null, mobileCode: String? = null, mobile: String? = null,
    mobileToken: String? = null, email: String? = null, openId: String? = null, unionId: String? = null,
    accessToken: String? = null, nickname: String? = null, avatar: String? = null,
): Observable<BaseModel> = bind(type, code, mobileCode, mobile, mobileToken, email, openId, unionId, accessToken, null, avatar, nickname)

/** modifyLocalAccount with the fields a verification mode leaves out defaulting to null. */
fun PassportService.modifyLocalAccount(
    type: String, code: String? = null, mobileCode: String? = null, mobile: String? = null, email: String? = null,
): Observable<BaseModel> = modifyLocalAccount(type, code, mobileCode, mobile, email)

/** resetPassword with the fields a verification mode leaves out defaulting to null. */
fun PassportService.resetPassword(
    type: String, code: String? = null, mobileCode: String? = null, mobile: String? = null,
    email: String? = null, password: String? = null,
): Observable<BaseModel> = resetPassword(type, code, mobileCode, mobile, email, password)
