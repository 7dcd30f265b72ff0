/*
 * Suspends until a view's size can be read, returning it at once when both sides are nonzero.
 */
package com.ralsato.selnozo.utils

import android.view.View
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun awaitSize(view: View): Size2 {
	return if (view.width != 0 && view.height != 0) {
		Size2(view.width, view.height)
	} else {
		// Otherwise posts to the view and resumes with whatever size it reports when the runnable
		// runs, which can still be zero.
		suspendCoroutine { continuation ->
			view.post {
				val size = Size2(view.width, view.height)
				continuation.resume(size)
			}

		}
	}
}
