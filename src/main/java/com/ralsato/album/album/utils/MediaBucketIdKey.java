/*
 * Immutable key pairing a media type with a bucket id. equals and hashCode both use the two
 * fields, so instances with the same values match in hash-based maps and sets. copy builds a new
 * key rather than changing this one.
 */
package com.ralsato.album.album.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import v6.u5d9;

@StabilityInferred(parameters = 1)
public final class MediaBucketIdKey {
    public static final int stable = 0;
    public final int mediaType;
    public final long bucketId;

    public MediaBucketIdKey(int mediaType, long bucketId) {
        this.mediaType = mediaType;
        this.bucketId = bucketId;
    }

    // Bit 0 of the mask keeps the current media type, bit 1 keeps the current bucket id
    public static MediaBucketIdKey copy$default(MediaBucketIdKey key, int mediaType, long bucketId, int mask, Object handler) {
        // Example: mask 1 keeps key.mediaType and takes the new bucketId; mask 3 yields a key
        // equal to the original; mask 0 uses both arguments.
        return key.copy((mask & 1) != 0 ? key.mediaType : mediaType, (mask & 2) != 0 ? key.bucketId : bucketId);
    }

    @Override
    public boolean equals(@u5d9 Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaBucketIdKey)) {
            return false;
        }
        MediaBucketIdKey key = (MediaBucketIdKey) other;
        if (this.mediaType != key.mediaType) {
            return false;
        }
        return this.bucketId == key.bucketId;
    }

    @Override
    public int hashCode() {
        // Example: mediaType 1 and bucketId 5 give 1 * 31 + 5 = 36.
        return (Integer.hashCode(this.mediaType) * 31) + Long.hashCode(this.bucketId);
    }

    @Override
    @NotNull
    public String toString() {
        return "MediaBucketIdKey(mediaType=" + this.mediaType + ", bucketId=" + this.bucketId + ")";
    }

    /**
     * component1 and component2 return mediaType then bucketId, the order Kotlin destructuring
     * uses.
     */
    public final int component1() {
        return this.mediaType;
    }

    public final long component2() {
        return this.bucketId;
    }

    @NotNull
    public final MediaBucketIdKey copy(int mediaType, long bucketId) {
        return new MediaBucketIdKey(mediaType, bucketId);
    }

    public final long getBucketId() {
        return this.bucketId;
    }

    public final int getMediaType() {
        return this.mediaType;
    }
}
