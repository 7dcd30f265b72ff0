/*
 * Interpolates a frame's two corner points for Android property animation: for a given fraction,
 * each coordinate of the left-top and right-bottom corners moves linearly from the start frame
 * toward the end frame.
 */
package com.ralbenex.newcrop.ui.crop;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class FrameEvaluator implements TypeEvaluator<FrameDynamicData> {
    public static final int $stable = 0;

    @Override
    @NotNull
    public FrameDynamicData evaluate(float fraction, @Nullable FrameDynamicData startValue, @Nullable FrameDynamicData endValue) {
        // A new FrameDynamicData with fresh PointFs at 0,0 is built on every call and only it is
        // written; if either frame is null, no coordinate is set.
        FrameDynamicData result = new FrameDynamicData(new PointF(), new PointF());
        if (startValue != null && endValue != null) {
            PointF currentLeftTopPoint = startValue.getLeftTopPoint();
            PointF targetLeftTopPoint = endValue.getLeftTopPoint();
            PointF resultLeft = result.getLeftTopPoint();
            // start + (end - start) * fraction: with start x 10, end x 30 and fraction 0.25 this
            // gives 10 + 20 * 0.25 = 15; fraction 0 yields the start value and 1 the end value.
            resultLeft.x = currentLeftTopPoint.x + ((targetLeftTopPoint.x - currentLeftTopPoint.x) * fraction);
            PointF resultLeft2 = result.getLeftTopPoint();
            resultLeft2.y = currentLeftTopPoint.y + ((targetLeftTopPoint.y - currentLeftTopPoint.y) * fraction);
            PointF currentRightBottomPoint = startValue.getRightBottomPoint();
            PointF targetRightBottomPoint = endValue.getRightBottomPoint();
            PointF resultRight = result.getRightBottomPoint();
            resultRight.x = currentRightBottomPoint.x + ((targetRightBottomPoint.x - currentRightBottomPoint.x) * fraction);
            PointF resultRight2 = result.getRightBottomPoint();
            resultRight2.y = currentRightBottomPoint.y + ((targetRightBottomPoint.y - currentRightBottomPoint.y) * fraction);
        }
        return result;
    }
}
