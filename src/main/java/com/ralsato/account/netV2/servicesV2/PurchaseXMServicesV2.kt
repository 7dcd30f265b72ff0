/*
 * Wraps subscription queries, verification and cancellation on the shared service. Each method
 * forwards its arguments to one API call and passes the returned stream to an inherited helper:
 * awaitObservableResult for suspend callers, subscribeWithSchedulers for callback callers.
 */
package com.ralsato.account.netV2.servicesV2

import app.network.ApiServiceProvider
import com.ralsato.account.moudle.v2.PayStatusModel
import com.ralsato.account.net.BaseObserver

object PurchaseXMServicesV2 : AccountServicesV2() {
    val api = ApiServiceProvider.service

    @JvmStatic
    suspend fun getMiProductState(productId: String): Result<PayStatusModel> {
        return awaitObservableResult(api.querySubscription(productId))
    }

    @JvmStatic
    suspend fun getPayStatusFromXM(orderNo: String): Result<PayStatusModel> {
        return awaitObservableResult(api.verifySubscription(orderNo))
    }

    @JvmStatic
    suspend fun unSubWithXM(
        productId: String,
        purchaseToken: String
    ): Result<PayStatusModel> {
        return awaitObservableResult(api.unsubscribe(productId, purchaseToken))
    }

    /**
     * Sends the same verifySubscription request as getPayStatusFromXM, but delivers the outcome to
     * the observer rather than suspending.
     */
    fun queryPayStatus(orderNo: String, observer: BaseObserver<PayStatusModel>) {
        subscribeWithSchedulers(api.verifySubscription(orderNo), observer)
    }
}
