// Stand-in for MediaPipe tasks-vision (com.google.mediapipe:tasks-vision), which no registry here serves.
package com.google.mediapipe.framework.image;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/** An image held as a bitmap or as one byte per pixel. */
public class MPImage {
    final Bitmap bitmap;
    final ByteBuffer buffer;
    private final int width;
    private final int height;

    MPImage(Bitmap bitmap, ByteBuffer buffer, int width, int height) {
        this.bitmap = bitmap;
        this.buffer = buffer;
        this.width = width;
        this.height = height;
    }

    public static MPImage ofBytes(ByteBuffer buffer, int width, int height) {
        return new MPImage(null, buffer, width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
