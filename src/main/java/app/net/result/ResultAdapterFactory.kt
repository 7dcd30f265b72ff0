/*
 * Adapts Retrofit calls so a service method can return Call<ApiResult<T>>. get accepts only that
 * shape and tells Retrofit to convert the body as T. ResultCall then wraps the real call and turns
 * every outcome into a successful Retrofit Response that holds Success or Failure. Callers
 * therefore inspect the ApiResult and never receive onFailure or an exception from execute.
 */
package app.net.result

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Lets service methods return [ApiResult]: a body becomes Success, an HTTP error or failure becomes Failure. */
class ResultAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other adapter factories for return types this one
        // does not handle.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != ApiResult::class.java || resultType !is ParameterizedType) return null
        // For Call<ApiResult<User>>: resultType is ApiResult<User>, so bodyType is User.
        val bodyType = getParameterUpperBound(0, resultType)
        return object : CallAdapter<Any, Call<ApiResult<Any>>> {
            // The converter parses the raw body as bodyType, not as ApiResult.
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any>): Call<ApiResult<Any>> = ResultCall(call)
        }
    }

    private class ResultCall<T : Any>(private val delegate: Call<T>) : Call<ApiResult<T>> {

        override fun enqueue(callback: Callback<ApiResult<T>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    callback.onResponse(this@ResultCall, Response.success(toResult(response)))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // Transport or conversion failures have no HTTP status, so they use code -1
                    // with the throwable's message, or an empty string when it has none.
                    callback.onResponse(this@ResultCall, Response.success(ApiResult.Failure(-1, t.message.orEmpty(), t)))
                }
            })
        }

        override fun execute(): Response<ApiResult<T>> = try {
            Response.success(toResult(delegate.execute()))
        } catch (t: Throwable) {
            Response.success(ApiResult.Failure(-1, t.message.orEmpty(), t))
        }

        private fun toResult(response: Response<T>): ApiResult<T> {
            val body = response.body()
            // A 2xx response with a null body, such as a 204, becomes Failure with that status
            // code.
            return if (response.isSuccessful && body != null) {
                ApiResult.Success(body)
            } else {
                val error = retrofit2.HttpException(response)
                ApiResult.Failure(response.code(), response.message(), error)
            }
        }

        /**
         * The clone wraps a cloned delegate so the request can run again; this wrapper cannot be
         * reused once executed.
         */
        override fun clone(): Call<ApiResult<T>> = ResultCall(delegate.clone())
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
