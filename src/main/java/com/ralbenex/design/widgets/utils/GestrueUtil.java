/*
 * Turns a stream of touch events into a running scale, rotation and translation, and exposes them
 * as one Matrix. The constructor type chooses which detectors exist. setMotionEvent feeds each
 * event to those detectors, whose listeners update the shared fields through the static accessors,
 * and then records the scaled center from the view size. getAllMatrix can read the state at any
 * time, and setTouch(false) makes the listeners ignore gestures while the detectors keep running.
 */
package com.ralbenex.design.widgets.utils;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.ralsato.material.BaseApp;

import gesture.MoveGestureDetector;
import gesture.RotateGestureDetector;

public class GestrueUtil {
    /**
     * Type codes for the constructor. The switch there tests the same literal values.
     */
    public static final int ALL = 1001;
    public static final int MOVE = 1002;
    public static final int SCALE = 1003;
    public static final int ROTATE = 1004;
    private ScaleGestureDetector mScaleDetector;
    /**
     * Cumulative values: the listener keeps the scale within 0.1 to 5, the rotation is in degrees
     * with no wrapping, and the focus is the translation.
     */
    private float mScaleFactor = 1.f;
    private RotateGestureDetector mRotateDetector;
    private float mRotationDegrees = 0.f;
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    private MoveGestureDetector mMoveDetector;
    private boolean isTouch = true;

    /**
     * Pivot for rotation, written by setMotionEvent. It stays 0 until the first non-null event
     * arrives.
     */
    float scaledImageCenterX;
    float scaledImageCenterY;

    /**
     * Types 1001 to 1004 create all three, the move, the scale or the rotate detector
     * respectively. Any other type creates none, so gestures then change nothing. srcLeft becomes
     * the initial translation.
     */
    public GestrueUtil(int type, PointF srcLeft) {
        switch (type) {
            case 1001:
                this.mScaleDetector = new ScaleGestureDetector(BaseApp.getContext(), new ScaleListener());
                this.mRotateDetector = new RotateGestureDetector(BaseApp.getContext(), new RotateListener());
                this.mMoveDetector = new MoveGestureDetector(BaseApp.getContext(), new MoveListener());
                break;
            case 1002:
                this.mMoveDetector = new MoveGestureDetector(BaseApp.getContext(), new MoveListener());
                break;
            case 1003:
                this.mScaleDetector = new ScaleGestureDetector(BaseApp.getContext(), new ScaleListener());
                break;
            case 1004:
                this.mRotateDetector = new RotateGestureDetector(BaseApp.getContext(), new RotateListener());
        }

        this.mFocusX = srcLeft.x;
        this.mFocusY = srcLeft.y;
    }

    public static boolean getTouch(GestrueUtil gestrueUtil) {
        return gestrueUtil.isTouch;
    }

    public static float getFocusX(GestrueUtil gestrueUtil) {
        return gestrueUtil.mFocusX;
    }

    public static float getFocusY(GestrueUtil gestrueUtil) {
        return gestrueUtil.mFocusY;
    }

    public static float getRotationDegrees(GestrueUtil gestrueUtil) {
        return gestrueUtil.mRotationDegrees;
    }

    public static float getScaleFactor(GestrueUtil gestrueUtil) {
        return gestrueUtil.mScaleFactor;
    }

    public static void setFocusX(GestrueUtil gestrueUtil, float mFocusX) {
        gestrueUtil.mFocusX = mFocusX;
    }

    public static void setFocusY(GestrueUtil gestrueUtil, float mFocusY) {
        gestrueUtil.mFocusY = mFocusY;
    }

    public static void setRotationDegrees(GestrueUtil gestrueUtil, float mRotationDegrees) {
        gestrueUtil.mRotationDegrees = mRotationDegrees;
    }

    public static void setScaleFactor(GestrueUtil gestrueUtil, float mScaleFactor) {
        gestrueUtil.mScaleFactor = mScaleFactor;
    }

    /**
     * Order matters: scale about the origin, rotate about the scaled center, then translate by the
     * focus. Example: width 200, height 100 and scale 1.5 put the pivot at (150, 75).
     */
    public Matrix getAllMatrix() {
        Matrix matrix = new Matrix();
        float scaleFactor = this.mScaleFactor;
        matrix.postScale(scaleFactor, scaleFactor);
        matrix.postRotate(this.mRotationDegrees, this.scaledImageCenterX, this.scaledImageCenterY);
        matrix.postTranslate(this.mFocusX, this.mFocusY);
        return matrix;
    }

    public boolean isTouch() {
        return this.isTouch;
    }

    public void setMotionEvent(MotionEvent motionEvent, int width, int height) {
        if (motionEvent != null) {
            // only the detectors created for the chosen type exist
            if (this.mScaleDetector != null) {
                this.mScaleDetector.onTouchEvent(motionEvent);
            }
            if (this.mRotateDetector != null) {
                this.mRotateDetector.onTouchEvent(motionEvent);
            }
            if (this.mMoveDetector != null) {
                this.mMoveDetector.onTouchEvent(motionEvent);
            }
            // Computed after the detectors run, so the pivot uses the scale from this same event.
            float scaleFactor = this.mScaleFactor;
            this.scaledImageCenterX = (float) width * scaleFactor / 2.0F;
            this.scaledImageCenterY = (float) height * scaleFactor / 2.0F;
        }
    }

    public void setTouch(boolean touch) {
        this.isTouch = touch;
    }

    public class MoveListener extends MoveGestureDetector.OnMoveGestureListener {
        private MoveListener() {
        }

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // Moves add up: each delta from the detector shifts the focus. The listener returns
            // true even when touch is off.
            if (GestrueUtil.getTouch(GestrueUtil.this)) {
                PointF delta = detector.getMoveDelta();
                GestrueUtil.setFocusX(GestrueUtil.this, GestrueUtil.getFocusX(GestrueUtil.this) + delta.x);
                GestrueUtil.setFocusY(GestrueUtil.this, GestrueUtil.getFocusY(GestrueUtil.this) + delta.y);
            }

            return true;
        }
    }

    public class RotateListener extends RotateGestureDetector.OnRotateGestureListener {
        private RotateListener() {
        }

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            if (GestrueUtil.getTouch(GestrueUtil.this)) {
                // Subtracts the detector's delta, so the stored rotation turns opposite to the
                // delta's sign.
                GestrueUtil.setRotationDegrees(GestrueUtil.this, GestrueUtil.getRotationDegrees(GestrueUtil.this) - detector.getRotationDelta());
            }

            return true;
        }
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (GestrueUtil.getTouch(GestrueUtil.this)) {
                // Multiplies by this step, then clamps: a factor of 4 times a step of 1.5 gives 6,
                // which is stored as 5.
                GestrueUtil.setScaleFactor(GestrueUtil.this, GestrueUtil.getScaleFactor(GestrueUtil.this) * detector.getScaleFactor());
                GestrueUtil.setScaleFactor(GestrueUtil.this, Math.max(0.1F, Math.min(GestrueUtil.getScaleFactor(GestrueUtil.this), 5.0F)));
            }

            return true;
        }
    }
}
