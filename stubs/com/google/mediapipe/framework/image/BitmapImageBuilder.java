// Stand-in for MediaPipe tasks-vision (com.google.mediapipe:tasks-vision), which no registry here serves.
package com.google.mediapipe.framework.image;

import android.graphics.Bitmap;

public class BitmapImageBuilder {
    private final Bitmap bitmap;

    public BitmapImageBuilder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public MPImage build() {
        return new MPImage(bitmap, null, bitmap.getWidth(), bitmap.getHeight());
    }
}
