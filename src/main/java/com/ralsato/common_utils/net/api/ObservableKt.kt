/*
 * Pairs a Deferred response body with a mapper to build an Observable.
 */
package com.ralsato.common_utils.net.api

import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody

fun <T> Deferred<ResponseBody>.toObservable(mapFun: (ResponseBody) -> T): Observable<T> {
    return Observable(this, mapFun)
}
