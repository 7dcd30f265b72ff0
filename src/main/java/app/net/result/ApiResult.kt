package app.net.result

/** Outcome of a network call: the body, or the code, message and cause of the failure. */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()

    data class Failure(
        val errorCode: Int,
        val errorMsg: String,
        val throwable: Throwable,
    ) : ApiResult<Nothing>() {
        val errorMessage: String get() = errorMsg
    }
}
