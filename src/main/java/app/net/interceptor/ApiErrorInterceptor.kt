package app.net.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/** Turns an HTTP error status into an [IOException] carrying the code and message. */
class ApiErrorInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful && response.code != 504) {
            response.close()
            throw ApiException(response.code, response.message)
        }
        return response
    }

    class ApiException(val code: Int, message: String) : IOException("$code $message")
}
