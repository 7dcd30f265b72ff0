/*
 * Binds OResult to List<? extends MaterialFontBean>, so the list is readable as fonts but closed
 * to adds here.
 */
package com.ralsato.material.api.bean;

import androidx.annotation.Keep;
import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

@Keep
@StabilityInferred(parameters = 0)
public final class MaterialFontResponse extends OResult<List<? extends MaterialFontBean>> {
    public static final int $stable = 8;
}
