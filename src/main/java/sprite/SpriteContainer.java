/*
 * Groups the sprites a subclass creates into one Drawable. The constructor makes the container
 * each sprite's callback, so the sprites' invalidations and scheduling reach the container's own
 * host. Drawing, starting, stopping and alpha go to every sprite in array order, and the container
 * counts as running while any sprite runs.
 */
package sprite;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * A loading indicator made of sprites: subclasses create them and lay them out in the inner
 * (square) bounds; drawing and animating go to every sprite.
 */
public abstract class SpriteContainer extends Drawable implements Animatable, Drawable.Callback {
    private final Sprite[] bars;

    public SpriteContainer() {
        // createBars runs inside this constructor, before subclass field initialisers have run, so
        // it must not depend on subclass fields.
        bars = createBars();
        for (Sprite bar : bars) bar.setCallback(this);
    }

    public abstract Sprite[] createBars();

    public int getCount() {
        return bars.length;
    }

    public Sprite getBar(int index) {
        return bars[index];
    }

    /** The largest centred square inside the bounds. */
    public Rect getInnerBounds(Rect bounds) {
        int side = Math.min(bounds.width(), bounds.height());
        int cx = bounds.centerX(), cy = bounds.centerY();
        // An odd side loses one pixel: bounds 71 by 100 give side 71 and the square
        // (0,15)-(70,85), only 70 wide.
        return new Rect(cx - side / 2, cy - side / 2, cx + side / 2, cy + side / 2);
    }

    @Override public void draw(Canvas canvas) {
        // Later sprites in the array paint over earlier ones.
        for (Sprite bar : bars) bar.draw(canvas);
    }

    @Override public void start() {
        for (Sprite bar : bars) bar.start();
    }

    @Override public void stop() {
        for (Sprite bar : bars) bar.stop();
    }

    @Override public boolean isRunning() {
        for (Sprite bar : bars) if (bar.isRunning()) return true;
        return false;
    }

    @Override public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }

    @Override public void setAlpha(int alpha) {
        for (Sprite bar : bars) bar.setAlpha(alpha);
    }

    @Override public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
