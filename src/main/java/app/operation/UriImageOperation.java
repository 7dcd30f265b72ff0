/*
 * Redraws the original image from a content URI onto src, scaled by the default scale factors, and
 * returns src.
 */
package app.operation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralsato.beautify.utils.ImageScaleConfig;
import com.ralsato.common_utils.BaseApp;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

/**
 * 基于原图的操作
 */
public class UriImageOperation implements ImageOperation{

    public Uri uri;

    public UriImageOperation(Uri uri) {
        this.uri = uri;
    }

    @Nullable
    @Override
    public Bitmap render(@Nullable Canvas canvas, @Nullable Bitmap src) {
        try {
            // Decoded afresh on each render; an IOException here returns null before src is
            // touched.
            Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(BaseApp.getContext().getContentResolver(), uri);
            Matrix matrix = new Matrix();
            matrix.postScale(ImageScaleConfig.defaultScaleX, ImageScaleConfig.defaultScaleY);

            canvas.setBitmap(src);
            // Drawn over src without clearing it, so areas outside the scaled image keep their old
            // pixels.
            canvas.drawBitmap(originalBitmap, matrix, null);
        } catch (IOException e) {
            return null;
        }
        return src;
    }
}
