/*
 * Wraps a Job in a JobDisposable so Rx disposal cancels it.
 */
package com.ralsato.cutout.utils

import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Job

fun Job.asDisposable(): Disposable = JobDisposable(this)
