/*
 * Requests verification codes from the server for an email address or a mobile number. Each
 * function builds a request on imageApi with an action name, the target and the code length. It
 * then passes the request to an AccountServicesV2 helper that either suspends until the result
 * arrives or subscribes the caller's Observer with schedulers.
 */
package com.ralsato.account.netV2.servicesV2

import com.ralsato.account.moudle.BaseModel
import io.reactivex.rxjava3.core.Observer
import com.ralsato.account.netV2.ServerV2API

object SendCodeServicesV2 : AccountServicesV2() {

    private val serverApi = ServerV2API.imageApi


    suspend fun sendEmailCode(email: String, length: Int, showError: Boolean = true) =
        awaitDeferredResult(
            deferred = serverApi.requestDeferred(
                "email_code",
                email = email,
                verifyLength = length
            ),
            showError = showError
        )


    /**
     * areaCode defaults to "86", and the result reaches the caller only through observer.
     */
    fun sendMobileCodeObserved(
        areaCode: String? = "86",
        mobile: String,
        length: Int,
        observer: Observer<BaseModel>
    ) {
        subscribeWithSchedulers(
            serverApi.requestObservable(
                "mobile_code",
                areaCode = areaCode,
                mobile = mobile,
                verifyLength = length
            ), observer
        )
    }

    suspend fun sendMobileCode(
        areaCode: String? = "86",
        mobile: String,
        length: Int,
        showError: Boolean = true
    ) = awaitObservableResult(
        observable = serverApi.requestObservable(
            "mobile_code",
            areaCode = areaCode,
            mobile = mobile,
            verifyLength = length
        ),
        showError = showError
    )

}
