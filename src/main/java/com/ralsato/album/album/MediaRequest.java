/*
 * Kotlin inline value class wrapping one int media type. The static *Impl methods work on the raw
 * int, so callers can skip allocating a wrapper. The overridden instance methods just forward
 * their field to them.
 */
package com.ralsato.album.album;

import kotlin.PublishedApi;
import kotlin.jvm.JvmInline;

@JvmInline
public final class MediaRequest {
    public final int mediaType;

    public MediaRequest(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Keeps only the image (1) and video (2) bits.
     */
    public static int normalize(int mediaType) {
        // Example: 6 (binary 110) gives 2 and 4 gives 0, so every bit above the low two is
        // cleared.
        return mediaType & 3;
    }

    public static final MediaRequest boxImpl(int mediaType) {
        return new MediaRequest(mediaType);
    }

    /**
     * Returns its argument untouched; no range check or normalize call is applied.
     */
    public static int constructor_impl(int mediaType) {
        return mediaType;
    }

    /**
     * A null or non-MediaRequest argument fails instanceof and yields false.
     */
    public static boolean equalsImpl(int mediaType, Object other) {
        if (!(other instanceof MediaRequest)) {
            return false;
        }
        return mediaType == ((MediaRequest) other).unboxImpl();
    }

    public static final boolean equalsImpl0(int first, int second) {
        return first == second;
    }

    // Synthetic holder for the published annotation of the inline value
    @PublishedApi
    public static void getMediaTypeAnnotations() {}

    public static int hashCodeImpl(int mediaType) {
        return Integer.hashCode(mediaType);
    }

    public static String toStringImpl(int mediaType) {
        return "MediaRequest(mediaType=" + mediaType + ")";
    }

    @Override
    public boolean equals(Object other) {
        return equalsImpl(this.mediaType, other);
    }

    @Override
    public int hashCode() {
        return hashCodeImpl(this.mediaType);
    }

    @Override
    public String toString() {
        return toStringImpl(this.mediaType);
    }

    public final int unboxImpl() {
        return this.mediaType;
    }
}
