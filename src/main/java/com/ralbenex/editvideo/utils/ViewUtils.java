/*
 * Computes a measured size that keeps content of a given width and height at its aspect ratio
 * inside the measure specs a parent passes to onMeasure. It starts from View.getDefaultSize on
 * each axis. Only when both content dimensions are positive does it choose a branch by which spec
 * modes are EXACTLY, derive the free dimension from the ratio, and clamp to AT_MOST limits. The
 * view argument is not read.
 */
package com.ralbenex.editvideo.utils;

import android.graphics.Point;
import android.util.Log;
import android.view.View;

import com.ralsato.common_utils.DebugLog;

public class ViewUtils {

    public static Point autoViewWHBySize(View view, int contentWidth, int contentHeight, int widthSpecSize, int heightSpecSize) {
        int width = View.getDefaultSize(contentWidth, widthSpecSize);
        int height = View.getDefaultSize(contentHeight, heightSpecSize);
        int w = contentWidth;
        int h = contentHeight;
        if (w > 0 && h > 0) {
            int widthSpecMode = View.MeasureSpec.getMode(widthSpecSize);
            int width2 = View.MeasureSpec.getSize(widthSpecSize);
            int heightSpecMode = View.MeasureSpec.getMode(heightSpecSize);
            int height2 = View.MeasureSpec.getSize(heightSpecSize);
            if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                DebugLog.logError(">>>>>>>>>>>>>>>>>>>>>>>>>>> the size is fixed");
                // Cross-multiplying compares the ratios without division. For content 100x200 in
                // an exact 300x300 box, 30000 < 60000, so the width becomes 30000/200 = 150 and
                // the height stays 300.
                int i = w * height2;
                int i2 = width2 * h;
                if (i < i2) {
                    width = i / h;
                    height = height2;
                    Log.i("@@@", "image too wide, correcting");
                } else if (i > i2) {
                    // The other way round, the width takes the full spec size and the height
                    // becomes width2*h/w, so it fits inside the box.
                    height = i2 / w;
                    width = width2;
                    Log.i("@@@", "image too tall, correcting");
                } else {
                    width = width2;
                    height = height2;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                DebugLog.logError(">>>>>>>>>>>>>>>>>>>>>>>>>>> only the width is fixed");
                width = width2;
                // The height follows the fixed width at the content ratio. If an AT_MOST height
                // limit is exceeded, both sides take the spec sizes and the ratio is given up.
                height = width * h / w;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > height2) {
                    DebugLog.logError(">>>>>>>>>>>>>>>>>>>>>>>>>>> couldn't match aspect ratio within the constraints");
                    width = width2;
                    height = height2;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                DebugLog.logError(">>>>>>>>>>>>>>>>>>>>>>>>>>> only the height is fixed");
                height = height2;
                // Mirror of the previous branch. Here only the width is clamped, and the height
                // stays at its fixed size.
                width = w * height / h;
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > width2) {
                    DebugLog.logError(">>>>>>>>>>>>>>>>>>>>>>>>>>> couldn't match aspect ratio within the constraints");
                    width = width2;
                }
            } else {
                DebugLog.logErrorWithTag(">>>>>>>>>>>>>>>>>>>>>>>>>>> neither the width nor the height are fixed", ">>>>>>>>>>>>>>>>>>>>>>>>>>>w: " + w + "  h: " + h + "width : " + width + "  height: " + height + "  widthSpecSize: " + width2 + "  heightSpecSize: " + height2);
                // Landscape content narrower than the default width is scaled up to it. For
                // example, w=200, h=100 and width=400 give height 200. Portrait content is handled
                // likewise by height, and anything else keeps its own size.
                if (w > h && w < width) {
                    height = (int) (width * 1.0f / w * h);
                } else if (w < h && h < height) {
                    width = (int) (height * 1.0f / h * w);
                } else {
                    width = w;
                    height = h;
                }
                // The height clamp runs first and the width clamp second, and each recomputes the
                // other side from the ratio. The width limit therefore has the final say.
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > height2) {
                    DebugLog.logError(">>>>>>>>>>>>>>>>>>>>>>>>>>> too tall, decrease both width and height");
                    height = height2;
                    width = height * w / h;
                }
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > width2) {
                    DebugLog.logError(">>>>>>>>>>>>>>>>>>>>>>>>>>> too wide, decrease both width and height");
                    width = width2;
                    height = h * width / w;
                }
            }
        }
        return new Point(width, height);
    }

}
