/*
 * Binds OResult to one MaterialFontUpdateTime value rather than a list; @Keep retains it under
 * code shrinking.
 */
package com.ralsato.material.api.bean;

import androidx.annotation.Keep;
import androidx.compose.runtime.internal.StabilityInferred;

@Keep
@StabilityInferred(parameters = 0)
public final class MaterialFontUpdateTimeResponse extends OResult<MaterialFontUpdateTime> {
    public static final int $stable = 8;
}
