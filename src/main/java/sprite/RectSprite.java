package sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

/** A bar-shaped sprite: a filled rectangle over its bounds. */
public abstract class RectSprite extends Sprite {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override protected void drawSelf(Canvas canvas) {
        paint.setColor(0xFF3D7BFF);
        paint.setAlpha(getAlpha());
        canvas.drawRect(getBounds(), paint);
    }
}
