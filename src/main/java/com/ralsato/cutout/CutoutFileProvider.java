/*
 * FileProvider subclass that adds no behaviour, giving the app a provider class of its own.
 */
package com.ralsato.cutout;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.FileProvider;

@StabilityInferred(parameters = 0)
public final class CutoutFileProvider extends FileProvider {
    public static final int $stable = 8;
}
