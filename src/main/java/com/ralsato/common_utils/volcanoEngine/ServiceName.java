/*
 * Source-only annotation that holds two service-name strings, cv and nlp_gateway, duplicated in
 * ServiceNameValues and reached through DEFAULT_VALUES. As compile-time constants they are copied
 * into callers, which must be recompiled after a change.
 */
package com.ralsato.common_utils.volcanoEngine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface ServiceName {

    final String SERVICE_CV = "cv";
    final String SERVICE_NLP_GATEWAY = "nlp_gateway";

    public final static ServiceName.ServiceNameValues DEFAULT_VALUES = ServiceName.ServiceNameValues.INSTANCE;

    final class ServiceNameValues {
        public static final ServiceName.ServiceNameValues INSTANCE = new ServiceName.ServiceNameValues();

        public final static String SERVICE_CV = "cv";
        public final static String SERVICE_NLP_GATEWAY = "nlp_gateway";
    }
}
