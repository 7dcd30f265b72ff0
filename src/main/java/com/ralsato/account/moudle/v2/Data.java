/*
 * Empty class marked for Compose stability, with only the $stable constant.
 */
package com.ralsato.account.moudle.v2;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public class Data {
    public static final int $stable = 0;
}
