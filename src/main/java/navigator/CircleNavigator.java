/*
 * Draws page dots and tracks the selected page. onPageSelected stores the index and redraws, while
 * scroll offsets are ignored. setCircleCount neither measures nor draws, so notifyChanged is what
 * clamps the selection and measures the view again for the new count.
 */
package navigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import pagernavigator.PagerNavigator;

/**
 * A row of page dots: one outlined circle per page, the current page's filled. With a count
 * of 0 nothing is drawn.
 */
public class CircleNavigator extends View implements PagerNavigator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius;
    private int circleColor;
    private int circleCount;
    private int current;

    public CircleNavigator(Context context) {
        super(context);
        // Default radius is 3dp truncated to whole pixels: at density 2.75 that is 8.25, kept as
        // 8px.
        radius = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public int getCircleCount() {
        return circleCount;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
    }

    /** Redraws after the count changed. */
    public void notifyChanged() {
        // Pulls the selection back into the new count. With 5 dots and current 7, current becomes
        // 4; with 0 dots it becomes 0.
        if (current >= circleCount) current = Math.max(0, circleCount - 1);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot is 2r wide with a 2r gap between neighbours. For example, 4 dots of r=6 need
        // 4*12+3*12 = 84px plus padding.
        int w = circleCount * radius * 2 + Math.max(0, circleCount - 1) * radius * 2 + getPaddingLeft() + getPaddingRight();
        int h = radius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(circleColor);
        float y = getHeight() / 2f;
        // The dots span (4n-2)r in all, so this centres that span in the width and puts the first
        // centre one radius in from its left end; each later centre is 4r further right.
        float x = (getWidth() - (circleCount * 4 - 2) * radius) / 2f + radius;
        for (int i = 0; i < circleCount; i++, x += radius * 4) {
            paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
            // The stroke width is taken off the radius so that an outlined dot stays inside its 2r
            // cell.
            canvas.drawCircle(x, y, radius - paint.getStrokeWidth(), paint);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        invalidate();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
