/*
 * Class with no behaviour, holding just a Compose stability annotation and a constant.
 */
package com.ralsato.album.album;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class AlbumStability {
    public static final int stable = 0;
}
