// Stand-in for MediaPipe tasks-vision (com.google.mediapipe:tasks-vision), which no registry here serves.
// No model runs: segment() answers a fixed category mask of the image's size, category 0 (the
// subject) inside the centred ellipse that touches the image's edges, category 1 elsewhere.
package com.google.mediapipe.tasks.vision.imagesegmenter;

import android.content.Context;

import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.vision.core.RunningMode;

import java.nio.ByteBuffer;

public class ImageSegmenter {
    private final ImageSegmenterOptions options;

    private ImageSegmenter(ImageSegmenterOptions options) {
        this.options = options;
    }

    /**
     * The context and the model are ignored and nothing is loaded, so a missing or bad model asset
     * never fails here as it does in MediaPipe.
     */
    public static ImageSegmenter createFromOptions(Context context, ImageSegmenterOptions options) {
        return new ImageSegmenter(options);
    }

    public ImageSegmenterResult segment(MPImage image) {
        if (!options.outputCategoryMask) {
            return new ImageSegmenterResult(null);
        }
        int w = image.getWidth();
        int h = image.getHeight();
        ByteBuffer mask = ByteBuffer.allocate(w * h);
        float rx = w / 2f, ry = h / 2f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = (x + 0.5f - rx) / rx, dy = (y + 0.5f - ry) / ry;
                mask.put((byte) (dx * dx + dy * dy <= 1f ? 0 : 1));
            }
        }
        mask.rewind();
        return new ImageSegmenterResult(MPImage.ofBytes(mask, w, h));
    }

    public void close() {
    }

    public static class ImageSegmenterOptions {
        final boolean outputCategoryMask;

        private ImageSegmenterOptions(boolean outputCategoryMask) {
            this.outputCategoryMask = outputCategoryMask;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            /**
             * This defaults to true, while MediaPipe defaults the category mask off and the
             * confidence masks on.
             */
            private boolean outputCategoryMask = true;

            public Builder setBaseOptions(BaseOptions baseOptions) {
                return this;
            }

            /**
             * The running mode is dropped, so segment() works in any mode, while MediaPipe rejects
             * segment() outside image mode.
             */
            public Builder setRunningMode(RunningMode mode) {
                return this;
            }

            public Builder setOutputCategoryMask(boolean value) {
                outputCategoryMask = value;
                return this;
            }

            public Builder setOutputConfidenceMasks(boolean value) {
                return this;
            }

            public ImageSegmenterOptions build() {
                return new ImageSegmenterOptions(outputCategoryMask);
            }
        }
    }
}
