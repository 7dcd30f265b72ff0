/*
 * Builds a blurred copy of a source bitmap as a ResultTask: the fluent setters fill source and
 * radius, then run calls compute and stores the bitmap it returns.
 */
package com.ralsato.common_utils.imageSeparation;

import android.graphics.Bitmap;

import androidx.annotation.FloatRange;

import com.ralsato.toolkit.Toolkit;

public class BlurBitmapTask extends ResultTask<Bitmap> {
    public Bitmap source;
    @FloatRange(from = 0, to = 25)
    public float radius;

    @Override
    public Bitmap compute() {
        if (source == null || source.isRecycled())
            return null;
        // A zero radius skips blurring and returns a mutable copy in the source's own config; a
        // null or recycled source has already returned null above.
        if (radius == 0) {

            if (source.isRecycled()) return null;
            return source.copy(source.getConfig(), true);
        }
        // The output bitmap keeps only an alpha channel, and the radius is truncated, so 2.9 blurs
        // as 2; on an exception the stack trace is printed and this bitmap is still returned.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ALPHA_8);
        try {
            Toolkit.blur(source, result, (int) radius);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public BlurBitmapTask setRadius(@FloatRange(from = 0, to = 25) float radius) {
        this.radius = radius;
        return this;
    }

    public BlurBitmapTask setSource(Bitmap source) {
        this.source = source;
        return this;
    }
}
