package app.crypto

import com.ralsato.account.utils.UrlUtils

/** The query parameters of a request URL, name to value. */
object UrlParser {
    @JvmStatic
    fun parseQueryParams(url: String): Map<String, Any> = UrlUtils.parseQueryParams(url)
}
