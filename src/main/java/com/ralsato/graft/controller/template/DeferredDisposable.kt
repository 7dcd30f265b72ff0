/*
 * Adapts a coroutine Deferred to RxJava's Disposable: disposing cancels it, and it counts as
 * disposed once completed.
 */
package com.ralsato.graft.controller.template

import io.reactivex.rxjava3.disposables.Disposable

import kotlinx.coroutines.Deferred

class DeferredDisposable(val deferred: Deferred<*>) : Disposable {
    override fun dispose() {
        deferred.cancel()
    }

    override fun isDisposed(): Boolean = deferred.isCompleted
}
