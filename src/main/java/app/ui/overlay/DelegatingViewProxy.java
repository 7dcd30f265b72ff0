/*
 * Base proxy for OverlayView2. Every method forwards its arguments to the wrapped overlay and
 * returns its result. A subclass changes behaviour by overriding single methods and using delegate
 * for the rest.
 */
package app.ui.overlay;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hands every overlay call on to the overlay it wraps; subclasses override what they add.
 */
public class DelegatingViewProxy implements OverlayView2 {
    /**
     * Subclasses reach the wrapped overlay through this field. No call checks it for null, so the
     * constructor needs a non-null overlay.
     */
    protected final OverlayView2 delegate;

    public DelegatingViewProxy(OverlayView2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void computeBounds(int width, int height, Rect outBounds) {
        delegate.computeBounds(width, height, outBounds);
    }

    @Override
    public int getWidth() {
        return delegate.getWidth();
    }

    @Override
    public int getHeight() {
        return delegate.getHeight();
    }

    @Override
    public void getBounds(Rect outBounds) {
        delegate.getBounds(outBounds);
    }

    @Override
    public void draw(Canvas canvas) {
        delegate.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return delegate.onTouchEvent(ev);
    }

    @Override
    public void attachView(View view) {
        delegate.attachView(view);
    }

    @Override
    public void detachView(View view) {
        delegate.detachView(view);
    }
}
