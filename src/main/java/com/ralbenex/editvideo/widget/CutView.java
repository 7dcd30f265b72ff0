package com.ralbenex.editvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The crop frame drawn over the video on the cut and cutout screen: the largest frame of the chosen
 * ratio that fits the view, centred; a ratio with a zero side (the original) frames the whole view.
 */
public class CutView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cutRect = new RectF();
    private int ratioWidth;
    private int ratioHeight;

    public CutView(Context context) {
        this(context, null);
    }

    public CutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void setRatio(int w, int h) {
        ratioWidth = w;
        ratioHeight = h;
        updateRect();
        invalidate();
    }

    /** The frame in this view's coordinates. */
    public RectF getCutRect() {
        return new RectF(cutRect);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateRect();
    }

    private void updateRect() {
        float w = getWidth(), h = getHeight();
        if (ratioWidth > 0 && ratioHeight > 0) {
            float s = Math.min(w / ratioWidth, h / ratioHeight);
            float fw = ratioWidth * s, fh = ratioHeight * s;
            cutRect.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        } else {
            cutRect.set(0, 0, w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(cutRect, paint);
    }
}
