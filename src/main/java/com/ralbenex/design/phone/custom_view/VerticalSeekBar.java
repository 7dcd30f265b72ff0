/*
 * Makes a horizontal SeekBar stand upright by swapping width and height while measuring and
 * sizing, then rotating the canvas so the track is drawn along the view's height. Touches are
 * turned into progress directly from the vertical position, instead of going through the base
 * class's horizontal handling.
 */
package com.ralbenex.design.phone.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar turned upright: the bottom is 0 and the top is max.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base class measures as if the bar were horizontal, so its measured width becomes
        // this view's height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Rerunning the swapped size pass makes the base class place the thumb again for the new
        // progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getHeight() == 0) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // With height 200, max 100 and a touch at y 50, the fraction is 0.75 and progress
                // is 75. Touches above or below the view are clamped to max or 0.
                float fraction = 1f - event.getY() / getHeight();
                setProgress(Math.max(0, Math.min(getMax(), Math.round(getMax() * fraction))));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
