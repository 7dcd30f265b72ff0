/*
 * Delegates handle to next, calling onValue after the caller's success and onError after its
 * failure; a null next runs nothing.
 */
package app.ui.config

abstract class ChainedResult<T>(var next: Result2<T>? = null) : Result2<T>() {
    abstract fun onValue(value: T)
    abstract fun onError(error: Throwable?)

    override fun handle(success: (T) -> Unit, failure: ((Throwable?) -> Unit)?) {
        if (failure != null && next != null) next!!.handle({ value -> success(value); onValue(value) }, { throwable -> failure(throwable); onError(throwable) })
        else
        if (failure == null) {
            // Without a failure callback, errors reach only onError.
            next?.handle({ value -> success(value); onValue(value) }, { throwable -> onError(throwable) })

        }
    }
}
