/*
 * Draws one white shape at a stored alpha and redraws it on each frame of an animator. A subclass
 * supplies the shape drawing and the animator. The animator is created on the first start and kept
 * after that. Invalidation goes to this drawable's callback, which a containing drawable can
 * forward.
 */
package indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * One animated shape of an indicator drawable: it draws itself in its draw bounds with its alpha,
 * and its animator (started after its own start delay) changes that alpha.
 */
public abstract class Indicator extends Drawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect drawBounds = new Rect();
    private int alpha = 255;
    private int startDelay;
    private ValueAnimator animator;

    public abstract ValueAnimator getAnimator();

    protected abstract void drawSelf(Canvas canvas, Paint paint);

    public int getStartDelay() {
        return startDelay;
    }

    public void setStartDelay(int startDelay) {
        this.startDelay = startDelay;
    }

    public void setDrawBounds(int left, int top, int right, int bottom) {
        drawBounds.set(left, top, right, bottom);
    }

    public Rect getDrawBounds() {
        return drawBounds;
    }

    @Override public void draw(Canvas canvas) {
        // setColor also replaces the paint's alpha, so the stored alpha must be applied after it;
        // for example, alpha 128 gives half-transparent white.
        paint.setColor(0xFFFFFFFF);
        paint.setAlpha(alpha);
        drawSelf(canvas, paint);
    }

    @Override public void start() {
        // The animator is fetched once and cached, so the listener and delay are attached only
        // once. If getAnimator returns null, start does nothing and asks again on the next start.
        if (animator == null) {
            animator = getAnimator();
            if (animator == null) return;
            animator.addUpdateListener(this);
            animator.setStartDelay(startDelay);
        }
        // isStarted is already true during the start delay, so a repeated start in that window
        // does not restart the animation.
        if (!animator.isStarted()) animator.start();
    }

    @Override public void stop() {
        // end() jumps to the final value; a later start reuses the same animator.
        if (animator != null) animator.end();
    }

    @Override public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    /**
     * Each frame only invalidates, so draw runs again; the value the frame changes is up to the
     * subclass's animator.
     */
    @Override public void onAnimationUpdate(ValueAnimator animation) {
        invalidateSelf();
    }

    @Override public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override public int getAlpha() {
        return alpha;
    }

    @Override public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
