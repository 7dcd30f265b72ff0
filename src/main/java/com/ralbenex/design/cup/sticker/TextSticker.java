/*
 * Text drawn with a StaticLayout that is exactly as wide as the measured text at the maximum size.
 * The sticker's size is the layout plus 16 px of padding on each side. The typeface and size
 * setters lay the text out again, but setText does not, so resizeText must follow setText before
 * the new text is measured or drawn.
 */
package com.ralbenex.design.cup.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/** A sticker showing text laid out at its maximum text size. */
public class TextSticker extends Sticker {
    private static final int PADDING = 16;
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private String text = "";
    private float maxTextSizePixels;
    private StaticLayout layout;

    public TextSticker(Context context) {
        // 32 sp expressed in pixels.
        maxTextSizePixels = 32 * context.getResources().getDisplayMetrics().scaledDensity;
        paint.setColor(Color.BLACK);
        resizeText();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    /** Lays the text out again at the maximum size; the sticker takes the text's size. */
    public void resizeText() {
        paint.setTextSize(maxTextSizePixels);
        // The extra pixel absorbs rounding in the measured width, so the text is not wrapped onto
        // a new line; for empty text the width is 1.
        int width = (int) Math.ceil(paint.measureText(text)) + 1;
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(width, 1))
                .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
    }

    /**
     * The size is taken in pixels, not sp.
     */
    public void setMaxTextSize(int size) {
        maxTextSizePixels = size;
        resizeText();
    }

    public float getMaxTextSizePixels() {
        return maxTextSizePixels;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        resizeText();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    @Override
    public int getWidth() {
        // The layout size depends on the last resizeText, so the bounds used for hit tests and the
        // selection frame change only after it runs.
        return layout.getWidth() + 2 * PADDING;
    }

    @Override
    public int getHeight() {
        return layout.getHeight() + 2 * PADDING;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        // Shifts the text inside the padding, so the padded box drawn as the frame surrounds the
        // text evenly.
        canvas.translate(PADDING, PADDING);
        layout.draw(canvas);
        canvas.restore();
    }
}
