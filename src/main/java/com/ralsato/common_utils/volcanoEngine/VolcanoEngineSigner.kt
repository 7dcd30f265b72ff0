/*
 * Builds the header map for a signed request. It sets Content-Type, X-Date, Host and a SHA-256 of
 * the body, chooses which headers to sign, assembles a canonical request and a string to sign,
 * derives a date-, region- and service-scoped key through EncodingUtils, and adds an Authorization
 * header holding the hex HMAC signature. The JSON and form variants differ only in Content-Type
 * and in how the body hash is obtained; form bodies are first flattened by buildCanonicalQuery.
 * Both assign date, signedHeaders and credentialScope on a MetaData instance and read its other
 * fields afterwards.
 */
package com.ralsato.common_utils.volcanoEngine

import android.annotation.SuppressLint
import com.ralsato.common_utils.volcanoEngine.EncodingUtils.deriveSigningKey
import com.ralsato.common_utils.volcanoEngine.EncodingUtils.hmacSha256
import com.ralsato.common_utils.volcanoEngine.EncodingUtils.sha256Hex
import com.ralsato.common_utils.volcanoEngine.EncodingUtils.toHex
import com.ralsato.common_utils.volcanoEngine.EncodingUtils.urlEncode
import com.ralsato.common_utils.volcanoEngine.bean.RequestParameter
import com.ralsato.common_utils.volcanoEngine.bean.SortMap
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import okhttp3.FormBody
import app.signing.Credentials
import app.signing.MetaData

/**
 * 火山引擎v4签名校验
 */
internal object VolcanoEngineSigner {

    /**
     * UTC timestamp in compact yyyyMMddTHHmmssZ form. Its first eight chars are the date stamp,
     * which is why dateLength is 8.
     */
    private const val datePattern = "yyyyMMdd'T'HHmmss'Z'"
    private val utcZone = TimeZone.getTimeZone("UTC")
    /**
     * These headers are signed in addition to any header whose name starts with "X-". The check
     * runs against the original-case keys, before they are lowercased.
     */
    private val includedHeaders: MutableSet<String> =
        hashSetOf("Content-Type", "Content-Md5", "Host")
    private const val dateLength = 8

    /**
     * Each entry becomes name:value followed by a newline, with the name lowercased and the value
     * trimmed, so the block always ends in a newline. Entries appear in the map's own iteration
     * order.
     */
    fun buildCanonicalHeaders(headers: Map<String, String>): String {
        val sb = StringBuilder()
        for ((key, value) in headers) {
            sb.append(key.lowercase(Locale.CHINA)).append(":").append(value.trim()).append("\n")
        }
        return sb.toString()
    }

    @SuppressLint("SimpleDateFormat")
    fun currentTimestamp(): String {
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared
        // between calls.
        val sdf = SimpleDateFormat(datePattern, Locale.CHINA)
        sdf.timeZone = utcZone
        return sdf.format(Date())
    }

    // 规范化表单参数,用于计算body的Hash摘要
    fun buildCanonicalQuery(parameters: FormBody): String? {
        val numOfSize = parameters.size
        val query: String?
        query = when (numOfSize) {
            0 -> {
                null
            }

            1 -> {
                parameters.name(0).urlEncode() + "=" + parameters.value(0).urlEncode()
            }

            else -> {
                val parameterPairs = SortMap()
                for (i: Int in 0 until numOfSize) {
                    parameterPairs.put(
                        parameters.name(index = i).urlEncode(),
                        parameters.value(index = i).urlEncode()
                    )
                }
                parameterPairs.toCanonicalString(joiner = "=", delimiter = "&")
            }
        }

        return query
    }

    @SuppressWarnings("StringSplitter")
    fun joinStrings(separator: String, values: Iterator<String>): String {
        if (!values.hasNext()) {
            return ""
        }
        val first: String = values.next()
        if (!values.hasNext()) {
            return first
        }

        val sb = StringBuilder()
        sb.append(first)
        while (values.hasNext()) {
            sb.append(separator)
            sb.append(values.next())
        }
        return sb.toString()
    }

    fun joinStrings(separator: String, vararg values: String): String {
        if (values.isEmpty()) {
            return ""
        }
        return joinStrings(separator, values.iterator())
    }

    /**
     * 对提交的json数据生成签名
     */
    fun signJsonRequest(
        requestParameter: RequestParameter,
        credentials: Credentials,
        body: VolcanoEngine.RequestBodyV2
    ): Map<String, String> {

        // 构建header
        val headers: MutableMap<String, String> = SortMap()
        headers["Content-Type"] = "application/json; charset=UTF-8"
        // metaData.date 仅取XDate的前八位dateStamp
        val timeStamp = currentTimestamp()
        headers["X-Date"] = timeStamp
        headers["Host"] = requestParameter.host
        // 根据body计算Hash摘要写入请求头
        val hashContent: String = body.byteString.sha256().hex()
        headers["X-Content-Sha256"] = hashContent

        val metaData = MetaData(credentials = credentials)
        // Only the yyyyMMdd part of X-Date goes into the credential scope and the signing key, so
        // both change once per UTC day.
        metaData.date = truncateToDate(datetime = timeStamp)

        // 构建signedHeader字符串
        val headersToSign: MutableMap<String, String> = SortMap()
        for ((key, value) in headers) {
            // Host, Content-Type, X-Date and X-Content-Sha256 qualify here. Names are lowercased
            // with the default locale before being stored.
            if (includedHeaders.contains(key) || key.startsWith("X-")) {
                headersToSign[
                    key.lowercase(Locale.getDefault())
                ] = value
            }
        }
        metaData.signedHeaders =
            joinStrings(";", headersToSign.keys.iterator())
        // The scope is dateStamp/region/service/request, the same four parts that deriveSigningKey
        // chains.
        metaData.credentialScope = joinStrings(
            "/",
            metaData.dateStamp,
            metaData.regionName,
            metaData.serviceName,
            "request"
        )

        // 构建待签名字符串
        val canonicalRequest = joinStrings(
            "\n",
            requestParameter.mode,
            requestParameter.canonicalURI,
            requestParameter.canonicalQueryString,
            buildCanonicalHeaders(headersToSign),
            metaData.headers,
            hashContent
        )
        // The string to sign holds the algorithm name, the full timestamp, the scope and the hex
        // SHA-256 of the canonical request.
        val stringToSign = joinStrings(
            "\n",
            metaData.algorithmName,
            timeStamp,
            metaData.scope,
            sha256Hex(text = canonicalRequest)
        )

        // 构建签名并写入请求头
        val signingKey = deriveSigningKey(
            secretKey = credentials.secretKey,
            date = metaData.dateStamp,
            region = metaData.regionName,
            service = metaData.serviceName
        )

        val signature =
            hmacSha256(key = signingKey, content = stringToSign).toHex()
        val credential =
            joinStrings("/", credentials.accessKey, metaData.scope)
        // Authorization is added after signing, so it is never part of headersToSign.
        headers["Authorization"] = (metaData.algorithmName + " Credential=" + credential
                + ", SignedHeaders=" + metaData.headers + ", Signature=" + signature)

        return headers
    }

    // form形式提交签名
    fun signFormRequest(
        requestParameter: RequestParameter,
        credentials: Credentials,
        body: FormBody
    ): Map<String, String> {
        // 构建header
        val headers: MutableMap<String, String> = SortMap()
        headers["Content-Type"] = "application/x-www-form-urlencoded; charset=utf-8"
        // metaData.date 仅取XDate的前八位dateStamp
        val timeStamp = currentTimestamp()
        headers["X-Date"] = timeStamp
        headers["Host"] = requestParameter.host
        // 根据body计算Hash摘要写入请求头
        val hashContent: String = sha256Hex(text = buildCanonicalQuery(parameters = body))
        headers["X-Content-Sha256"] = hashContent

        val metaData = MetaData(credentials = credentials)
        metaData.date = truncateToDate(datetime = timeStamp)

        // 构建signedHeader字符串
        val headersToSign: MutableMap<String, String> = SortMap()
        for ((key, value) in headers) {
            if (includedHeaders.contains(key) || key.startsWith("X-")) {
                headersToSign.put(
                    key.lowercase(Locale.getDefault()), value
                )
            }
        }
        metaData.signedHeaders =
            joinStrings(";", headersToSign.keys.iterator())
        metaData.credentialScope = joinStrings(
            "/",
            metaData.dateStamp,
            metaData.regionName,
            metaData.serviceName,
            "request"
        )

        // 构建待签名字符串
        val canonicalRequest = joinStrings(
            "\n",
            requestParameter.mode,
            requestParameter.canonicalURI,
            requestParameter.canonicalQueryString,
            buildCanonicalHeaders(headersToSign),
            metaData.headers,
            hashContent
        )
        val stringToSign = joinStrings(
            "\n",
            metaData.algorithmName,
            timeStamp,
            metaData.scope,
            sha256Hex(text = canonicalRequest)
        )

        // 构建签名并写入请求头
        val signingKey = deriveSigningKey(
            secretKey = credentials.secretKey,
            date = metaData.dateStamp,
            region = metaData.regionName,
            service = metaData.serviceName
        )

        val signature =
            hmacSha256(key = signingKey, content = stringToSign).toHex()
        val credential =
            joinStrings("/", credentials.accessKey, metaData.scope)
        headers["Authorization"] = (metaData.algorithmName + " Credential=" + credential
                + ", SignedHeaders=" + metaData.headers + ", Signature=" + signature)

        // The caller must send these exact values. Changing X-Date, Host or the body afterwards
        // makes the signature stop matching.
        return headers
    }

    // 截取日期部分(yyyyMMdd)
    fun truncateToDate(datetime: String): String {
        // Expects at least eight chars; shorter input throws StringIndexOutOfBoundsException.
        return datetime.substring(0, dateLength)
    }
}
