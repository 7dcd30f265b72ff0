/*
 * Binds OResult to List<? extends MaterialTextTemplateBubbleBean>; elements read as that bean,
 * while the wildcard blocks adding through this type.
 */
package com.ralsato.material.api.bean;

import androidx.annotation.Keep;
import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

@Keep
@StabilityInferred(parameters = 0)
public final class MaterialTextTemplateBubbleResponse extends OResult<List<? extends MaterialTextTemplateBubbleBean>> {
    public static final int $stable = 8;
}
