/*
 * Carries a value or an error; handle prefers a non-null value over the error.
 */
package app.ui.config

open class Result2<T>
    (val value: T? = null, val error: Throwable? = null) {

    open fun handle(success: (T) -> Unit, failure: ((Throwable?) -> Unit)? = null) {
        if (value != null) {
            // An Exception thrown by success is passed to failure, or swallowed when failure is
            // null.
            try {
                success(value!!)
            } catch (e: java.lang.Exception) {
                if (failure != null) {
                    failure(e)
                }
            }
        } else {
            if (failure != null) {
                failure(error)
            }
        }

    }
}
