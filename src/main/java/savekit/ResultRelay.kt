package savekit

import app.ui.config.ChainedResult
import app.ui.config.Result2

/**
 * Hands on the result set as its source: handle() reaches the source's value or error, and the
 * relay itself adds nothing when they pass.
 */
open class ResultRelay<T> : ChainedResult<T>() {
    fun setSource(source: Result2<T>) {
        next = source
    }

    override fun onValue(value: T) {}

    override fun onError(error: Throwable?) {}
}
