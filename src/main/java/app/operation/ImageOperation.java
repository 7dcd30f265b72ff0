/*
 * An edit step whose render returns the edited bitmap, or null.
 */
package app.operation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.jetbrains.annotations.Nullable;

public interface ImageOperation {

    @Nullable
    Bitmap render(@Nullable Canvas canvas, @Nullable Bitmap src);

}
