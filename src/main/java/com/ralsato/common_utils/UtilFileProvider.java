/*
 * Subclasses FileProvider with no changed behaviour, giving this module its own provider class.
 */
package com.ralsato.common_utils;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.FileProvider;

@StabilityInferred(parameters = 0)
public final class UtilFileProvider extends FileProvider {
    public static final int $stable = 8;
}
