/*
 * Base for one animated shape. draw scales the canvas vertically by fraction around the bounds'
 * centre before the subclass paints. start creates the subclass's animator once, registers this
 * sprite so every frame invalidates it, and applies the stored delay. onAnimationUpdate only
 * redraws, so fraction changes only through setFraction.
 */
package sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * One animated shape of a loading indicator: its animator changes the vertical scale (fraction),
 * starting after its own start delay.
 */
public abstract class Sprite extends Drawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    /**
     * At 1 the shape draws at full height; at 0.5 it draws at half height, centred.
     */
    private float fraction = 1f;
    /**
     * Read only when the animator is first created, so setting it after the first start has no
     * effect.
     */
    private int startDelay;
    private int alpha = 255;
    private ValueAnimator animator;

    public abstract ValueAnimator createAnimator();

    protected abstract void drawSelf(Canvas canvas);

    public float getFraction() {
        return fraction;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
        invalidateSelf();
    }

    public void setStartDelay(int startDelay) {
        this.startDelay = startDelay;
    }

    public void setDrawBounds(int left, int top, int right, int bottom) {
        setBounds(left, top, right, bottom);
    }

    @Override public void draw(Canvas canvas) {
        int save = canvas.save();
        // Scaling about the centre keeps the shape centred: bounds 0..100 high with fraction 0.5
        // paint rows 25..75.
        canvas.scale(1f, fraction, getBounds().exactCenterX(), getBounds().exactCenterY());
        drawSelf(canvas);
        canvas.restoreToCount(save);
    }

    @Override public void start() {
        if (animator == null) {
            animator = createAnimator();
            animator.addUpdateListener(this);
            animator.setStartDelay(startDelay);
        }
        // The isStarted check keeps a repeated start from restarting an animator that is running
        // or still waiting out its delay.
        if (!animator.isStarted()) animator.start();
    }

    @Override public void stop() {
        // end jumps the animation to its final value rather than freezing it midway.
        if (animator != null) animator.end();
    }

    @Override public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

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
