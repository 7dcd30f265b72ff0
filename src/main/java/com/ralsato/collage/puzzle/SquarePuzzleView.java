package com.ralsato.collage.puzzle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * The collage's puzzle view: a square as large as its space allows, until the screen sets a size of
 * its own (the chosen aspect ratio, fitted from the width in its layout params).
 */
public class SquarePuzzleView extends PuzzleView {
    /** Whoever holds the seamless (blurred edge) setting, for the border panel. */
    public interface SeamlessProvider {
        float getSeamlessRadius();

        boolean isSeamless();
    }

    public SquarePuzzleView(Context context) {
        super(context);
    }

    public SquarePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquarePuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && lp.width > 0 && lp.height > 0) {
            setMeasuredDimension(resolveSize(lp.width, widthMeasureSpec), resolveSize(lp.height, heightMeasureSpec));
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int side = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    /** A wrapped view keeps its side in its layout params: the screen fits other ratios from that width. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT && w > 0) {
            lp.width = w;
            lp.height = h;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
