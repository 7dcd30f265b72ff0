/*
 * Carries only a Compose StabilityInferred annotation and a zero VERSION constant.
 */
package com.ralsato.autooperation;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
   parameters = 1
)
public class StabilityMarker {

    public static final int VERSION = 0;

}
