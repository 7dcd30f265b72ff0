/*
 * Draws a ring of indicators, each turned about the centre of the bounds, and passes start, stop
 * and running checks to every one. The array is created on the first call to any member that needs
 * it. Each indicator gets this drawable as its callback, so its invalidations and scheduling reach
 * this drawable's own callback.
 */
package indicator;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * A spinner made of indicators: subclasses create them and give their draw bounds at the top of
 * the bounds; indicator i is drawn turned by i / count of a full turn about the centre.
 */
public abstract class IndicatorDrawable extends Drawable implements Animatable, Drawable.Callback {
    private Indicator[] indicators;

    public abstract Indicator[] createIndicators();

    /**
     * createIndicators must not return null; an empty array draws nothing, and isRunning then
     * returns false.
     */
    private Indicator[] indicators() {
        if (indicators == null) {
            indicators = createIndicators();
            for (Indicator indicator : indicators) indicator.setCallback(this);
        }
        return indicators;
    }

    public int getIndicatorCount() {
        return indicators().length;
    }

    public Indicator getIndicator(int index) {
        return indicators()[index];
    }

    @Override public void draw(Canvas canvas) {
        Indicator[] all = indicators();
        float cx = getBounds().exactCenterX(), cy = getBounds().exactCenterY();
        for (int i = 0; i < all.length; i++) {
            // Save and restore around each indicator so every rotation starts from the unturned
            // canvas; without this the angles would add up.
            int save = canvas.save();
            // Float division keeps fractional angles; with 8 indicators, indicator 3 turns 360 * 3
            // / 8 = 135 degrees.
            canvas.rotate(360f * i / all.length, cx, cy);
            all[i].draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    @Override public void start() {
        for (Indicator indicator : indicators()) indicator.start();
    }

    @Override public void stop() {
        for (Indicator indicator : indicators()) indicator.stop();
    }

    @Override public boolean isRunning() {
        for (Indicator indicator : indicators()) if (indicator.isRunning()) return true;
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

    /**
     * Alpha and colour filter are ignored here; each indicator keeps its own alpha.
     */
    @Override public void setAlpha(int alpha) {
    }

    @Override public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
