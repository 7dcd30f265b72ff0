/*
 * Describes a request target and its query parameters, kept in case-insensitive sorted order by
 * SortMap so they join into a canonical query string.
 */
package com.ralsato.common_utils.volcanoEngine.bean

/**
 * @param mode 请求方式
 * @param host 请求地址
 * @param canonicalURI 请求路径
 */
public class RequestParameter(
    public var host: String = "visual.volcengineapi.com",
    public val canonicalURI: String = "/",
    public val mode: String = "POST"
) : SortMap() {

    /**
     * The host keeps its default when overSea is true and switches to the regional host only when
     * it is false.
     */
    public constructor(overSea: Boolean, canonicalURI: String = "/") : this(canonicalURI = canonicalURI) {
        if (!overSea) {
            host = "open-ap-singapore-1.volcengineapi.com"
        }
    }

    public fun addParameter(name: String, value: String): RequestParameter {
        put(name, value)
        return this
    }

    /**
     * 请求Host
     *
     * @return 示例： https://visual.volcengineapi.com/
     */
    public val baseUrl: String
        get() = "https://$host/"

    /**
     * 请求Host + 请求路径
     *
     * @return 示例： https://visual.volcengineapi.com
     */
    public val url: String
        get() = "https://" + if ("/" == canonicalURI) {
            host
        } else {
            // A path lacking its leading slash gets one inserted, so "v1" yields host/v1, while a
            // lone slash above gives the bare host.
            if (canonicalURI.startsWith("/")) {
                host + canonicalURI
            } else {
                "$host/$canonicalURI"
            }
        }

    /**
     * 请求参数
     */
    public val canonicalQueryString: String
        get() = toCanonicalString("=", "&")


}
