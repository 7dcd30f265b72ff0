/*
 * An AppCompatImageView that keeps a FaceBean handed in through setFaceBean and asks for a redraw
 * each time one is set. Its drawing is passed unchanged to the superclass.
 */
package com.ralsato.selnozo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ralsato.common_utils.face.FaceBean;

public class IDPhotoImageView extends AppCompatImageView {
    public FaceBean faceBean;

    public IDPhotoImageView(Context context) {
        super(context);
    }

    public IDPhotoImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IDPhotoImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setFaceBean(FaceBean faceBean) {
        this.faceBean = faceBean;
        // postInvalidate, not invalidate, so this setter can be called from a thread other than
        // the UI thread.
        postInvalidate();
    }
}
