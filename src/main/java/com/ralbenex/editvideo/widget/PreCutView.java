/*
 * Outlines a crop frame of a chosen aspect ratio, centred in the view. It is drawn as a stroked
 * rectangle, light grey normally and red when selected. setRatio stores the ratio and computes the
 * rectangle. onLayout calls setRatio again with the stored values, so a ratio given before the
 * view has a size is applied once layout happens.
 */
package com.ralbenex.editvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralsato.common_utils.DebugLog;

public class PreCutView extends View {
    private Paint prePaint;
    private Rect rect;

    int viewWidth;
    int viewHeight;
    boolean  isPreView;

    /**
     * Zero or negative values mean no fixed ratio, and the frame then covers the whole view.
     */
    public int ratioWidth = 0;
    public int ratioHeight = 0;

    public PreCutView(Context context) {
        super(context);
        init();
    }

    public PreCutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PreCutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        prePaint = new Paint(Paint.ANTI_ALIAS_FLAG |
                Paint.DITHER_FLAG);

        prePaint.setColor(Color.LTGRAY);
        prePaint.setStrokeWidth(4);
        prePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (rect != null) {
            canvas.drawRect(rect, prePaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewWidth = bottom - top;
        viewHeight = right - left;

        // Layout re-applies the stored ratio, because the size is only known here.
        setRatio(ratioWidth, ratioHeight);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setRatio(int w, int h) {

        ratioWidth = w;
        ratioHeight = h;
        // Before the first layout, only the ratio is stored and no rectangle is built.
        if (viewWidth == 0 && viewHeight == 0) {
            return;
        }

        if (getWidth()==0){
            invalidate();
            return;
        }
        int wi = 0;
        int he = 0;
        int dWi = 0;
        int dh = 0;
        int dx = 0;
        if (w > 0 && h > 0) {

            // Landscape ratio: full width, height derived from it, centred vertically. Integer
            // division truncates.
            if (ratioWidth > ratioHeight) {

                dWi = getWidth();
                // For a 1080x1920 view at 16:9, he = 1080*9/16 = 607 and dh = (1920-607)/2 =
                // 656.
                he = getWidth() * ratioHeight / ratioWidth;
                dh = (getHeight()-he)/2;
            } else if (ratioWidth < ratioHeight) {
                // For a 1080x1920 view at 9:16, wi = 1920*9/16 = 1080 and dx = (1080-1080)/2 = 0.
                wi = getHeight() * ratioWidth / ratioHeight;
                dWi = wi;
                he = getHeight();
                dx = (getWidth()-wi)/2;
            } else {
                // Square ratio: the side equals the view width, centred vertically. For a
                // 1080x1920 view, dh = (1920-1080)/2 = 420.
                dWi = getWidth();

                he = getWidth();
                dh = (getHeight()-he)/2;
            }
        } else {
            // No ratio given: the frame is the full view with no offset.
            dWi = getWidth();
            he = getHeight();

        }

        rect = new Rect(dx, dh, dx + dWi, dh + he);
        DebugLog.logError("w:h---> "+w +":"+h +"   "+rect);
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {

            prePaint.setColor(Color.RED);
        } else {
            prePaint.setColor(Color.LTGRAY);
        }
    }
}
