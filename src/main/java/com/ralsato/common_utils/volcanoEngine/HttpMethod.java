/*
 * Source-only annotation that holds the HTTP verb strings GET and POST, duplicated in
 * HttpMethodValues and exposed through its single INSTANCE as DEFAULT_VALUES. Both are
 * compile-time constants, so callers inline them.
 */
package com.ralsato.common_utils.volcanoEngine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface HttpMethod {

    final String METHOD_GET = "GET";
    final String METHOD_POST = "POST";

    public final static HttpMethod.HttpMethodValues DEFAULT_VALUES = HttpMethod.HttpMethodValues.INSTANCE;

    final class HttpMethodValues {
        public static final HttpMethod.HttpMethodValues INSTANCE = new HttpMethod.HttpMethodValues();

        public final static String METHOD_GET = "GET";
        public final static String METHOD_POST = "POST";
    }
}
