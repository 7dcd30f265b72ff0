package com.ralsato.graft.blend;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.ralbenex.commont.render.magnifier.RoundRect;

/**
 * The magnifier shown while a finger is down on a render content. Its overlay keeps the lens
 * (shape, corner it sits in, touch point, zoom and indicator) in the shared magnifier overlay.
 */
public class Magnifier {

    public static class MagnifierOverlay {
        private final app.magnifier.MagnifierOverlay overlay;
        private float inverseScale = 1f;

        public MagnifierOverlay(Context context) {
            overlay = new app.magnifier.MagnifierOverlay(context);
        }

        public boolean getFillBackground() {
            return overlay.getFillBackground();
        }

        public void setFillBackground(boolean fill) {
            overlay.setFillBackground(fill);
        }

        public boolean isDrawBackground() {
            return overlay.getFillBackground();
        }

        public void updatePadding(int canvasWidth, int canvasHeight) {
            overlay.updatePadding(canvasWidth, canvasHeight);
        }

        /** Moves the touch point, and the lens to the other side when the finger comes near it. */
        public void updateTouch(float x, float y, int canvasWidth, int canvasHeight) {
            overlay.updateTouchPosition(x, y, canvasWidth, canvasHeight);
        }

        /** The view's scale: the lens is placed in view coordinates. */
        public void setScale(float scale) {
            overlay.setMatrixScale(scale);
        }

        public float getScale() {
            return overlay.getMatrixScale();
        }

        /** The inverse of the view's scale, so the lens zoom stays the same on screen. */
        public void setInverseScale(float inverseScale) {
            this.inverseScale = inverseScale;
        }

        public float getZoom() {
            return overlay.getContentScale() * inverseScale;
        }

        public float getTranslateX() {
            return overlay.getTranslateX();
        }

        public float getTranslateY() {
            return overlay.getTranslateY();
        }

        public float getOffsetX() {
            return overlay.getOffsetX();
        }

        public float getOffsetY() {
            return overlay.getOffsetY();
        }

        public RoundRect getShape() {
            return overlay.getShape();
        }

        public PointF getTouchPoint() {
            return overlay.getTouchPoint();
        }

        public Paint getBackgroundPaint() {
            return overlay.getBackgroundPaint();
        }

        public boolean isShowIndicator() {
            return overlay.getShowIcon();
        }

        public Drawable getIndicator() {
            return overlay.getIcon();
        }

        public float getIndicatorScale() {
            return overlay.getIconScale();
        }
    }
}
