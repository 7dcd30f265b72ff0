/*
 * Adapts a coroutine Job to RxJava's Disposable, so disposing it cancels the job.
 */
package com.ralsato.cutout.utils

import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Job

class JobDisposable(@JvmField val job: Job) : Disposable {
    override fun dispose() {
        job.cancel()
    }

    override fun isDisposed(): Boolean = job.isCancelled
}
