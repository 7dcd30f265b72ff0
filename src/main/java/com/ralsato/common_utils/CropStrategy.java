/*
 * Three fixed ways to place a source of size srcSize into an output of size outSize, each giving a
 * rectangle within the output (cropRect), a rectangle within the source (fitRect) and a size
 * (computeSize). CENTER_CROP centers a source-shaped rectangle inside the output, CENTER_INSIDE
 * centers an output-shaped rectangle inside the source, and FIT_XY uses both full areas. The
 * aspect-dependent cases branch on AspectRatioUtils.isWiderAspect, and integer division rounds
 * their offsets and lengths down.
 */
package com.ralsato.common_utils;

import android.graphics.Point;
import android.graphics.Rect;

public interface CropStrategy {

        Point computeSize(Point srcSize, Point outSize);

        Rect cropRect(Point srcSize, Point outSize);

        Rect fitRect(Point srcSize, Point outSize);

        CropStrategy CENTER_CROP = new CropStrategy() {

            @Override
            public Rect cropRect(Point srcSize, Point outSize) {
                int realW, realH;
                // When the output is wider, the source-aspect width at full output height is
                // centered horizontally: src 100x100 in out 200x100 gives width 100, offset 50,
                // Rect(50, 0, 150, 100); otherwise the matching height is centered vertically.
                if (AspectRatioUtils.isWiderAspect(srcSize, outSize)) {
                    realH = outSize.y * srcSize.x / srcSize.y;
                    int offsetY = (outSize.x - realH) / 2;
                    return new Rect(offsetY, 0, offsetY + realH, outSize.y);
                } else {
                    realW = outSize.x * srcSize.y / srcSize.x;
                    int offsetX = (outSize.y - realW) / 2;
                    return new Rect(0, offsetX, outSize.x, offsetX + realW);
                }
            }

            @Override
            public Rect fitRect(Point srcSize, Point outSize) {
                return new Rect(0, 0, srcSize.x, srcSize.y);
            }

            @Override
            public Point computeSize(Point srcSize, Point outSize) {
                return srcSize;
            }
        };
        CropStrategy CENTER_INSIDE = new CropStrategy() {
            @Override
            public Rect cropRect(Point srcSize, Point outSize) {
                int realW = outSize.x, realH = outSize.y;
                return new Rect(0, 0, realW, realH);
            }

            @Override
            public Rect fitRect(Point srcSize, Point outSize) {
                int realW, realH;
                // Source 200x100 with output 100x100 is not wider, so the full height 100 is kept
                // and width 200 * 0 + 100 * 100 / 100 = 100 is centered with offset 50, giving
                // Rect(50, 0, 150, 100).
                if (AspectRatioUtils.isWiderAspect(srcSize, outSize)) {
                    realW = srcSize.x;
                    realH = srcSize.x * outSize.y / outSize.x;
                    int offsetY = (srcSize.y - realH) / 2;
                    return new Rect(0, offsetY, realW, offsetY + realH);
                } else {
                    realH = srcSize.y;
                    realW = srcSize.y * outSize.x / outSize.y;
                    int offsetX = (srcSize.x - realW) / 2;
                    return new Rect(offsetX, 0, offsetX + realW, realH);
                }
            }

            @Override
            public Point computeSize(Point srcSize, Point outSize) {
                // Returns the size fitRect covers, but rounded instead of truncated: src 200x100
                // with out 100x100 gives (100, 100).
                if (AspectRatioUtils.isWiderAspect(srcSize, outSize)) {
                    return new Point(srcSize.x, Math.round(srcSize.x * outSize.y * 1.0f / outSize.x));
                } else {
                    return new Point(Math.round(srcSize.y * outSize.x * 1.0f / outSize.y), srcSize.y);
                }
            }
        };
        CropStrategy FIT_XY = new CropStrategy() {
            @Override
            public Rect cropRect(Point srcSize, Point outSize) {
                int outW = outSize.x, outH = outSize.y;
                return new Rect(0, 0, outW, outH);
            }

            @Override
            public Rect fitRect(Point srcSize, Point outSize) {
                return new Rect(0, 0, srcSize.x, srcSize.y);
            }

            @Override
            public Point computeSize(Point srcSize, Point outSize) {
                return srcSize;
            }
        };
        class AspectRatioUtils {
            public static boolean isWiderAspect(Point srcSize, Point outSize) {
                float srcWH = srcSize.x * 1f / srcSize.y;
                // True when the output's width-to-height ratio exceeds the source's; equal ratios
                // count as not wider.
                float outWH = outSize.x * 1f / outSize.y;
                return outWH > srcWH;
            }
        }


}
