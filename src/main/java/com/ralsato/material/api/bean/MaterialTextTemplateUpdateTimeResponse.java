/*
 * Binds OResult to a single MaterialTextTemplateBubbleUpdateTime value, not a list; @Keep retains
 * the class during code shrinking.
 */
package com.ralsato.material.api.bean;

import androidx.annotation.Keep;
import androidx.compose.runtime.internal.StabilityInferred;

@Keep
@StabilityInferred(parameters = 0)
public final class MaterialTextTemplateUpdateTimeResponse extends OResult<MaterialTextTemplateBubbleUpdateTime> {
    public static final int $stable = 8;
}
