/*
 * A clickable text span that draws its text in a chosen color and forwards each click to the
 * listener given at construction.
 */
package app.ui.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 用于给spanText自定义颜色的ClickableSpan
 */
public class ColoredClickableSpan extends ClickableSpan implements View.OnClickListener {

    public final View.OnClickListener listener;
    public int color;

    public ColoredClickableSpan(String color, View.OnClickListener listener) {
        this.listener = listener;
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a bad
        // color fails when the span is built.
        this.color = Color.parseColor(color);
    }

    public ColoredClickableSpan(int color, View.OnClickListener listener) {
        this.listener = listener;
        this.color = color;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the link color ClickableSpan would otherwise apply, since this override does
        // not call the parent method.
        ds.setColor(color);
        ds.setUnderlineText(false);//去掉下划线
    }

}
