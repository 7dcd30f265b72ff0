package com.ralbenex.editvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The crop frame drawn over the video on the cut and cutout screen: the largest frame of the chosen
 * ratio that fits the view, centred; a ratio with a zero side (the original) frames the whole view.
 * A finger put down near a corner drags that corner (the opposite one stays) inside the view, keeping
 * the chosen ratio; the page reads the frame when it saves.
 */
public class CutView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cutRect = new RectF();
    private int ratioWidth;
    private int ratioHeight;
    /** The corner being dragged: 0 top left, 1 top right, 2 bottom right, 3 bottom left; -1 none. */
    private int corner = -1;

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
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY(), reach = 24 * getResources().getDisplayMetrics().density;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            corner = -1;
            for (int i = 0; i < 4; i++) {
                if (Math.hypot(x - (i == 0 || i == 3 ? cutRect.left : cutRect.right), y - (i < 2 ? cutRect.top : cutRect.bottom)) < reach) corner = i;
            }
            return corner >= 0;
        }
        if (corner < 0) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            boolean left = corner == 0 || corner == 3, top = corner < 2;
            float ox = left ? cutRect.right : cutRect.left, oy = top ? cutRect.bottom : cutRect.top;
            // The frame's size toward the finger, at least a corner's reach and at most the room to the view's edge.
            float roomW = left ? ox : getWidth() - ox, roomH = top ? oy : getHeight() - oy;
            float w = Math.min(Math.max(left ? ox - x : x - ox, reach), roomW);
            float h = Math.min(Math.max(top ? oy - y : y - oy, reach), roomH);
            if (ratioWidth > 0 && ratioHeight > 0) {
                float s = Math.min(Math.max(w / ratioWidth, h / ratioHeight), Math.min(roomW / ratioWidth, roomH / ratioHeight));
                w = s * ratioWidth;
                h = s * ratioHeight;
            }
            cutRect.set(left ? ox - w : ox, top ? oy - h : oy, left ? ox : ox + w, top ? oy : oy + h);
            invalidate();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            corner = -1;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(cutRect, paint);
    }
}
