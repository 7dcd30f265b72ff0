/*
 * Binds OResult to String; unlike the final sibling classes, this one can be subclassed.
 */
package com.ralsato.material.api.bean;

import androidx.annotation.Keep;
import androidx.compose.runtime.internal.StabilityInferred;

@Keep
@StabilityInferred(parameters = 0)
public class StringDateResult extends OResult<String> {
    public static final int $stable = 8;
}
