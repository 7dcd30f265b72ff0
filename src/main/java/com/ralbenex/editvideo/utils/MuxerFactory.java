/*
 * Wraps MediaMuxer construction so that callers get a muxer writing to an already open file
 * descriptor in the given output format.
 */
package com.ralbenex.editvideo.utils;

import android.media.MediaMuxer;

import java.io.FileDescriptor;
import java.io.IOException;

public final class MuxerFactory {
    
    public static MediaMuxer createMuxer(final FileDescriptor fd, final int format) throws IOException {
        return new MediaMuxer(fd, format);
    }
}
