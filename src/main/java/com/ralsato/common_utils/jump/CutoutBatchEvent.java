/*
 * Adds no fields or methods to BaseEvent, so receivers can tell it apart only by its type.
 */
package com.ralsato.common_utils.jump;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class CutoutBatchEvent extends BaseEvent {
    public static final int $stable = 0;
}
