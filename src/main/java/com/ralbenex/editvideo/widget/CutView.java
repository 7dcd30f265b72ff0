package com.ralbenex.editvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The crop frame drawn over the video on the cut and cutout screen.
 */
public class CutView extends View {

    public CutView(Context context) {
        super(context);
    }

    public CutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
