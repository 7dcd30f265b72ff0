/*
 * Draws an optional bitmap beneath the sticker content of its parent view, placed by a
 * scale-then-translate matrix. Callers set the bitmap with setmBmp and its placement with
 * setScaleXY, and dispatchDraw paints the bitmap before the parent draws.
 */
package com.ralbenex.design.cup.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ralbenex.design.cup.sticker.StickerView;

public class ShareShowCupView extends StickerView {

    private static final String TAG = "ShareShowCupView";

    //固定宽度
    private static final int WIDTH = 1536;

    private int width = 0;
    private int height = 0;


    private Bitmap mBmp = null;

    private Matrix matrix = null;


    public ShareShowCupView(Context context) {
        super(context);
        init(context);
    }

    public ShareShowCupView(Context context, @Nullable  AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShareShowCupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        matrix = new Matrix();
    }


    @Override
    public void dispatchDraw(Canvas canvas) {



        // Stores the newly measured size whenever it differs from the last one seen, then requests
        // another draw.
        if ((width != getMeasuredWidth()) || (height != getMeasuredHeight())) {
            //当前宽高变化，重新设置
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            invalidate();
        }

        if (getmBmp() != null) {
            canvas.drawBitmap(getmBmp(),matrix,null);
        }

        // Runs after the bitmap is drawn, so the parent's content appears on top of it.
        super.dispatchDraw(canvas);

    }

    public Bitmap getmBmp() {
        return mBmp;
    }


    /**
     * Scales first, then translates. For example, scale 0.5 with left 10 maps x=100 to 60. No
     * invalidate is issued here.
     */
    public void setScaleXY(float scaleX , float scaleY,float left,float top) {
        matrix.reset();
        matrix.postScale(scaleX, scaleY);
        matrix.postTranslate(left, top);
    }



    public void setmBmp(Bitmap mBmp) {
        this.mBmp = mBmp;
        invalidate();
    }
}
