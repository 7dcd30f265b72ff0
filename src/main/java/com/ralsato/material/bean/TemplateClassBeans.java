/*
 * Names a concrete OResult result type carrying a TemplateClass, kept by @Keep through code
 * shrinking.
 */
package com.ralsato.material.bean;

import androidx.annotation.Keep;
import androidx.compose.runtime.internal.StabilityInferred;

import com.ralsato.material.api.bean.OResult;

@Keep
@StabilityInferred(parameters = 0)
public final class TemplateClassBeans extends OResult<TemplateClass> {

    public static final int $stable = 8;

}
