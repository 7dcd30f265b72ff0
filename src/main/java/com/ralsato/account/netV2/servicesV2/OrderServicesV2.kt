/*
 * Exposes the payment endpoints of ServerV2API.paymentApi through a singleton. Most requests come
 * in two forms: an observe variant hands the endpoint's observable and a BaseObserver to the
 * inherited subscribeWithSchedulers, and a suspending query variant passes the same observable to
 * the inherited awaitObservableResult and returns a Result. Every call builds a new request from
 * api, and the object keeps no state of its own. The Ali sign request has only the observer form.
 */
package com.ralsato.account.netV2.servicesV2

import com.ralsato.account.moudle.v2.AliSignModel
import com.ralsato.account.moudle.v2.OrderModel
import com.ralsato.account.moudle.v2.PayStatusModel
import com.ralsato.account.moudle.v2.ProductModel
import com.ralsato.account.moudle.v2.RecordModel
import com.ralsato.account.net.BaseObserver
import com.ralsato.account.netV2.ServerV2API
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

object OrderServicesV2 : AccountServicesV2() {
    /**
     * Read once when the object is initialised, and every method below sends its request through
     * this reference.
     */
    val api = ServerV2API.paymentApi

    fun observeProductsByIds(ids: String? = null, observer: BaseObserver<ProductModel>) {
        subscribeWithSchedulers(api.getProductsByProductIds(ids), observer)
    }

    suspend fun queryProductsByIds(
        ids: String? = null,
        showError: Boolean = true
    ): Result<ProductModel> {
        // A null ids and the showError flag are both forwarded unchanged.
        return awaitObservableResult(api.getProductsByProductIds(ids), showError)
    }

    fun observeRecords(observer: BaseObserver<RecordModel>) {
        subscribeWithSchedulers(api.getRecords(), observer)
    }

    suspend fun queryRecords(showError: Boolean = true): Result<RecordModel> {
        return awaitObservableResult(api.getRecords(), showError)
    }

    fun observeAliSign(json: String, observer: BaseObserver<AliSignModel>) {
        // The caller's JSON string is sent verbatim as the body with an application/json media
        // type and is not checked here.
        val body = json.toRequestBody("application/json".toMediaTypeOrNull())
        subscribeWithSchedulers(api.aliSign(body), observer)
    }

    fun observeAliPayStatus(productId: String, observer: BaseObserver<PayStatusModel>) {
        subscribeWithSchedulers(api.aliSubQuery(productId), observer)
    }

    suspend fun queryAliPayStatus(
        productId: String,
        showError: Boolean = true
    ): Result<PayStatusModel> {
        return awaitObservableResult(api.aliSubQuery(productId), showError)
    }

    suspend fun queryOrder(
        pid: String,
        type: Int? = null,
        showError: Boolean = true,
    ): Result<OrderModel> {
        // createOrder takes a product id and an optional type, while payQuery looks up status by
        // order number and the Ali and Mi queries look it up by product id.
        return awaitObservableResult(api.createOrder(pid, type), showError)
    }


    fun observeOrder(pid: String, type: Int? = null, observer: BaseObserver<OrderModel>) {
        subscribeWithSchedulers(api.createOrder(pid, type), observer)
    }


    fun observeProducts(productId: Int? = null, observer: BaseObserver<ProductModel>) {
        // The parameter named productId goes to getProductsByGroupId, not to the ids-based lookup
        // above.
        subscribeWithSchedulers(api.getProductsByGroupId(productId), observer)
    }

    suspend fun queryProducts(productId: Int? = null, showError: Boolean = true): Result<ProductModel> {
        return awaitObservableResult(api.getProductsByGroupId(productId), showError)
    }

    suspend fun queryPayStatus(
        orderNo: String,
        showError: Boolean = true
    ): Result<PayStatusModel> {
        return awaitObservableResult(api.payQuery(orderNo), showError)
    }


    fun observePayStatus(
        orderNo: String,
        observer: BaseObserver<PayStatusModel>
    ) {
        subscribeWithSchedulers(api.payQuery(orderNo), observer)
    }

    fun observeMiPayStatus(productId: String, observer: BaseObserver<PayStatusModel>) {
        subscribeWithSchedulers(api.miSubQuery(productId), observer)
    }

    suspend fun queryMiPayStatus(
        productId: String,
        showError: Boolean = true
    ): Result<PayStatusModel> {
        return awaitObservableResult(api.miSubQuery(productId), showError)
    }
}
