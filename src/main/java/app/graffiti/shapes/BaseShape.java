/*
 * Holds the state that every shape shares: a Path and the GraffitiDraw that renders it. It routes
 * touch and draw calls to that drawer. touchDown and touchUp bracket a stroke with updateScale and
 * reset on the drawer. draw passes the path to drawPreview, and drawOnPath passes it to
 * drawContent. The setters keep the drawer in step with colour, width and style, so the drawer
 * must be non-null when they are called.
 */
package app.graffiti.shapes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;

import androidx.annotation.NonNull;

import app.brush.GraffitiDraw;
import app.brush.StrokeDraw;

public abstract class BaseShape implements TouchDrawable, Cloneable {

    /**
     * Minimum movement in either axis, in touch coordinates, before FreehandShape records a new
     * point.
     */
    public final static float TOUCH_TOLERANCE = 4.0f;

    public final Path path;
    public float downX, downY;
    public GraffitiDraw drawer;
    public boolean isDrawing;

    public Point viewSize = new Point();
    public Matrix matrix = new Matrix();
    public int strokeWidth = 30;
    public int color = Color.CYAN;
    public Paint.Style style = Paint.Style.STROKE;
    public PathMeasure pathMeasure;


    public BaseShape(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
        path = new Path();
        drawer = new StrokeDraw(strokeWidth, color);
    }

    public BaseShape(int strokeWidth, int color, GraffitiDraw graffitiDraw) {
        this.strokeWidth = strokeWidth;
        this.color = color;
        path = new Path();
        // Each shape works on its own clone of the drawer, so later setter calls reach the clone
        // rather than the object passed in. If cloning throws, drawer stays null, and the null
        // checks in the touch and draw methods skip rendering.
        try {
            drawer = graffitiDraw.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void touchMove(float x, float y) {

    }

    @Override
    public void touchDown(float x, float y) {
        if (drawer != null)
            drawer.updateScale();
    }

    @Override
    public void touchUp(float x, float y) {
        if (drawer != null)
            drawer.reset();
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, boolean isReDraw) {
        if (drawer != null) {
            // viewSize is passed into the drawer before every preview, since setViewSize may
            // change it between draws.
            drawer.setEndPoint(viewSize);
            drawer.drawPreview(canvas, path, matrix, isReDraw);
        }
    }

    @Override
    public void drawOnPath(Canvas canvas, Canvas pathCanvas, Bitmap bitmap, Matrix matrix) {
        if (drawer != null) {
            drawer.drawContent(canvas, pathCanvas, bitmap, matrix, path);
        }
    }


    public int getColor() {
        return color;
    }


    public GraffitiDraw getDrawer() {
        return drawer;
    }


    public int getStrokeWidth() {
        return strokeWidth;
    }

    public Paint.Style getStyle() {
        return style;
    }

    public Point getViewSize() {
        return viewSize;
    }

    public void reset() {
        path.reset();
    }

    public BaseShape setColor(int color) {
        this.color = color;
        drawer.setColor4(color);
        return this;
    }

    /**
     * Pushes this shape's colour, width and style into the new drawer so it matches settings made
     * before the swap.
     */
    public void setDrawer(GraffitiDraw drawer2) {
        this.drawer = drawer2;
        drawer2.setColor4(color);
        drawer2.setBaseWidth(strokeWidth);
        drawer2.setStyle(style);
    }

    public BaseShape setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        drawer.setBaseWidth(strokeWidth);
        return this;
    }

    public BaseShape setStyle(Paint.Style style) {
        this.style = style;
        drawer.setStyle(style);
        return this;
    }

    public void setViewSize(Point viewSize) {
        // Copies the coordinates into the existing Point, so later changes to the caller's Point
        // are not seen.
        this.viewSize.set(viewSize.x, viewSize.y);
    }

    @Override
    public BaseShape clone() throws CloneNotSupportedException {
        // Object.clone is shallow, so the copy shares path and drawer with this shape; the
        // subclasses build fresh instances instead.
        return (BaseShape) super.clone();
    }


    @NonNull
    @Override
    public String toString() {
        return super.toString() + "{" +
                "graffitiDraw=" + drawer +
                '}';
    }
}
