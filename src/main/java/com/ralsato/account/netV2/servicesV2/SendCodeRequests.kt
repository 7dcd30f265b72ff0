package com.ralsato.account.netV2.servicesV2

import account.api.EffectItem2
import com.ralsato.account.moudle.BaseModel
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.Deferred

/** The send-code form as an Observable, by the names SendCodeServicesV2 gives its fields. */
fun EffectItem2.requestObservable(
    type: String, email: String? = null, areaCode: String? = "86", mobile: String? = null, verifyLength: Int
): Observable<BaseModel> = sendCodeRx(type, email, areaCode, mobile, verifyLength)

/** The send-code form as a Deferred, by the names SendCodeServicesV2 gives its fields. */
fun EffectItem2.requestDeferred(
    type: String, email: String? = null, areaCode: String? = "86", mobile: String? = null, verifyLength: Int
): Deferred<BaseModel> = sendCodeAsync(type, email, areaCode, mobile, verifyLength)
