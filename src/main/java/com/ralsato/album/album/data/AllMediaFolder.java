/*
 * MediaFolder subtype that passes null for the parent's second and third constructor arguments,
 * keeping only media type, count and thumbnail, which toString prints. @Keep stops shrinking tools
 * from removing or renaming it.
 */
package com.ralsato.album.album.data;

import androidx.annotation.Keep;
import androidx.compose.runtime.internal.StabilityInferred;

import com.ralsato.common_utils.album.entity.MediaFile;

import org.jetbrains.annotations.NotNull;
import v6.u5d9;

@Keep
@StabilityInferred(parameters = 0)
public final class AllMediaFolder extends MediaFolder {
    public static final int $stable = 8;

    public AllMediaFolder(int mediaType, int mediaCount, @u5d9 MediaFile thumbnail) {
        super(mediaType, null, null, mediaCount, thumbnail);
    }

    @Override
    @NotNull
    public String toString() {
        return "AllMediaFolder(mediaType=" + getMediaType() + ", mediaCount=" + getMediaCount() + ", thumbnail=" + getThumbnail() + ")";
    }
}
