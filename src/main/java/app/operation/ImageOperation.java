package app.operation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import annotations.Nullable2;

public interface ImageOperation {

    /**
     * Canvas, source and result are all annotated as possibly null.
     */
    @Nullable2
    Bitmap render(@Nullable2 Canvas canvas, @Nullable2 Bitmap src);

}
