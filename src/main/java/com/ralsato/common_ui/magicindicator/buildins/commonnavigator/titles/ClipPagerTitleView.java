/*
 * Draws one line of centred text twice: first in the text colour over the whole view, then in the
 * clip colour inside a rectangle whose width is clipPercent of the view. onEnter and onLeave set
 * that fraction and the edge it grows from, and each call redraws. The colour fields hold resource
 * ids that are looked up at draw time, and an id of 0 gives a transparent colour.
 */
package com.ralsato.common_ui.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;

import navigator.IPagerTitleView;

/**
 * A title drawn in the normal colour, with the part that its page has come in over drawn again in
 * the clip colour, so the selected colour sweeps across the text as the pager scrolls. Its users
 * give both colours as colour resources and the text size in pixels.
 */
public class ClipPagerTitleView extends View implements IPagerTitleView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int textColor;
    private int clipColor;
    private float clipPercent;
    private boolean leftToRight;

    public ClipPagerTitleView(Context context) {
        super(context);
        // Sets a default text size of 16 dp and side padding of 10 dp, converted with the screen
        // density.
        float d = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(16 * d);
        setPadding((int) (10 * d), 0, (int) (10 * d), 0);
    }

    public String getText() { return text; }

    /**
     * A null text becomes empty text. requestLayout is needed because the measured width follows
     * the text.
     */
    public void setText(String text) { this.text = text == null ? "" : text; requestLayout(); invalidate(); }

    public float getTextSize() { return paint.getTextSize(); }

    public void setTextSize(float textSize) { paint.setTextSize(textSize); requestLayout(); invalidate(); }

    public int getTextColor() { return textColor; }

    public void setTextColor(int textColor) { this.textColor = textColor; invalidate(); }

    public int getClipColor() { return clipColor; }

    public void setClipColor(int clipColor) { this.clipColor = clipColor; invalidate(); }

    private int resolve(int colorRes) {
        return colorRes == 0 ? 0 : ContextCompat.getColor(getContext(), colorRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) paint.measureText(text) + getPaddingLeft() + getPaddingRight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        int h = (int) (fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = (getWidth() - paint.measureText(text)) / 2;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the text vertically. Ascent is negative, so with height 40, ascent -15 and
        // descent 5 the baseline is (40 - 5 + 15) / 2 = 25, which puts the glyphs between 10 and
        // 30.
        float y = (getHeight() - fm.descent - fm.ascent) / 2;
        paint.setColor(resolve(textColor));
        canvas.drawText(text, x, y, paint);
        if (clipPercent <= 0) return;
        canvas.save();
        // With width 100 and clipPercent 0.3, the clip colour covers x 0 to 30 when growing from
        // the left, or x 70 to 100 otherwise.
        float cut = getWidth() * clipPercent;
        if (leftToRight) canvas.clipRect(0, 0, cut, getHeight());
        else canvas.clipRect(getWidth() - cut, 0, getWidth(), getHeight());
        paint.setColor(resolve(clipColor));
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Leaving reverses the edge and keeps the remaining share. With leftToRight true and
        // leavePercent 0.25, clipPercent becomes 0.75 and the clip colour covers x 25 to 100 of a
        // 100 px view.
        this.leftToRight = !leftToRight;
        clipPercent = 1.0f - leavePercent;
        invalidate();
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        this.leftToRight = leftToRight;
        clipPercent = enterPercent;
        invalidate();
    }
}
