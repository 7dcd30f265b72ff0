/*
 * Error callback for the remote config fetch in MainInitializer; prints each Throwable's stack
 * trace and does nothing else.
 */
package com.ralsato.initializer

import functions.Consumer2

internal object ConfigErrorConsumer : Consumer2<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
