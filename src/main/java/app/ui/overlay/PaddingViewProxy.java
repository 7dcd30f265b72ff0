/*
 * Computes a padded copy of the host bounds in computeBounds and lays the wrapped overlay out in
 * it; getBounds reports that copy. Sizes, drawing, touches and attach calls go to the wrapped
 * overlay.
 */
package app.ui.overlay;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lays the wrapped overlay out inside the host's bounds less a padding of {@code ratio} of the
 * host's width (left and right) and height (top and bottom). A null overlay draws nothing.
 */
public class PaddingViewProxy implements OverlayView2 {
    private final float ratio;
    private final OverlayView2 delegate;
    /**
     * The padded rectangle from the last computeBounds call; it stays empty until computeBounds
     * has run.
     */
    private final Rect bounds = new Rect();

    public PaddingViewProxy(float ratio, OverlayView2 delegate) {
        this.ratio = ratio;
        this.delegate = delegate;
    }

    @Override
    public void computeBounds(int width, int height, Rect outBounds) {
        // Padding comes from outBounds, not from width and height, which go only to the delegate.
        // For a 1000x500 rect at ratio 0.1, dx is 100 and dy is 50, leaving 800x400. A ratio of
        // 0.5 or more collapses or inverts the rectangle.
        int dx = Math.round(outBounds.width() * ratio);
        int dy = Math.round(outBounds.height() * ratio);
        bounds.set(outBounds.left + dx, outBounds.top + dy, outBounds.right - dx, outBounds.bottom - dy);
        if (delegate != null) delegate.computeBounds(width, height, bounds);
    }

    @Override
    public int getWidth() {
        // Width and height come from the delegate, not from the padded bounds.
        return delegate == null ? 0 : delegate.getWidth();
    }

    @Override
    public int getHeight() {
        return delegate == null ? 0 : delegate.getHeight();
    }

    @Override
    public void getBounds(Rect outBounds) {
        outBounds.set(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        if (delegate != null) delegate.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return delegate != null && delegate.onTouchEvent(ev);
    }

    @Override
    public void attachView(View view) {
        if (delegate != null) delegate.attachView(view);
    }

    @Override
    public void detachView(View view) {
        if (delegate != null) delegate.detachView(view);
    }
}
