/*
 * MediaFile subclass that differs only in its constructor, which overwrites the row id with -1
 * after the parent constructor runs.
 */
package com.ralsato.album.album;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ralsato.common_utils.album.entity.MediaFile;

@StabilityInferred(parameters = 0)
public final class CameMediaFile extends MediaFile {
    public static final int $stable = MediaFile.$stable;

    public CameMediaFile() {
        super();
        setRowId(-1L);
    }
}
