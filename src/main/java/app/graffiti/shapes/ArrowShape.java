/*
 * Builds a filled arrow outline from one drag: a shaft that tapers from a point at the touch-down
 * position to a neck, and a head whose tip is the current finger position. LineShape calls
 * buildPath on each move and on release, and each call rebuilds the path from scratch. The size of
 * the head follows strokeWidth, not the length of the drag.
 */
package app.graffiti.shapes;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import animation2.GeometryHelper;
import app.brush.DashedBrush;
import app.brush.GraffitiBrush;
import app.brush.GraffitiDraw;
import app.brush.MultiColorBrush;
import app.brush.StrokeDraw;

public class ArrowShape extends LineShape {


    /**
     * FILL makes the drawer paint the closed outline as a solid shape.
     */
    public ArrowShape(int strokeWidth, int color, GraffitiDraw drawer) {
        super(strokeWidth, color, drawer);
        setStyle(Paint.Style.FILL);
    }

    @Override
    public void buildPath() {
        path.reset();

        PointF pv = new PointF(downX, downY);
        PointF pv1 = new PointF(downX, currentY);
        PointF pv2 = new PointF(currentX, currentY);


        float rotate = GeometryHelper.INSTANCE.angleOfDiff(pv, pv1, pv2);

        float[] src = new float[]{currentX, currentY};
        float[] dst = new float[]{currentX, currentY};
        Matrix matrix = new Matrix();
        matrix.setRotate(rotate, downX, downY);
        matrix.mapPoints(dst, src);

        //核心代码
        double f3 = strokeWidth;
        // f3 is the head length, f4 is the half-width of the head's base and f5 is the half-width
        // of the shaft neck. Each pair becomes an angle from the shaft axis and a distance back
        // from the tip. For strokeWidth 30 this gives rad1 ≈ 26.6°, a1 ≈ 33.5, rad2 ≈ 14.0° and a2
        // ≈ 30.9.
        double f4 = strokeWidth / 2f;
        double f5 = f4 / 2;
        double rad1 = Math.atan(f4 / f3);
        double a1 = Math.sqrt(f3 * f3 + f4 * f4);
        double rad2 = Math.atan(f5 / f3);
        double a2 = Math.sqrt(f5 * f5 + f3 * f3);

        float X1 = currentX - downX;
        float Y1 = currentY - downY;

        // If the drag has zero length, rotatePoint returns (0, 0) and all head points sit on the tip.
        double[] p1 = rotatePoint(X1, Y1, rad1, true, a1);
        double[] p2 = rotatePoint(X1, Y1, -rad1, true, a1);

        double[] p3 = rotatePoint(X1, Y1, rad2, true, a2);
        double[] p4 = rotatePoint(X1, Y1, -rad2, true, a2);
        // 对箭头头两侧客户端锚点进行全局化
        double p1x = currentX - p1[0];
        double p1y = currentY - p1[1];

        double p2x = currentX - p2[0];
        double p2y = currentY - p2[1];

        double p3x = currentX - p3[0];
        double p3y = currentY - p3[1];

        double p4x = currentX - p4[0];
        double p4y = currentY - p4[1];

        Double P1X = new Double(p1x);
        Double P1Y = new Double(p1y);

        Double P2X = new Double(p2x);
        Double P2Y = new Double(p2y);

        Double P3X = new Double(p3x);
        Double P3Y = new Double(p3y);

        Double P4X = new Double(p4x);
        Double P4Y = new Double(p4y);

        // The outline runs tail, neck, head corner, tip, head corner, neck, then closes back to
        // the tail.
        path.moveTo(downX, downY);
        path.lineTo(P3X.floatValue(), P3Y.floatValue());
        path.lineTo(P1X.floatValue(), P1Y.floatValue());
        path.lineTo(currentX, currentY);
        path.lineTo(P2X.floatValue(), P2Y.floatValue());
        path.lineTo(P4X.floatValue(), P4Y.floatValue());
        path.close();
    }

    @Override
    public void setDrawer(GraffitiDraw drawer2) {
        // These brushes are swapped for a new StrokeDraw that carries the current width, colour
        // and style; other drawers pass through unchanged.
        if (drawer2 instanceof GraffitiBrush
                || drawer2 instanceof DashedBrush
                || drawer2 instanceof MultiColorBrush) {
            drawer2 = new StrokeDraw(strokeWidth, color);
            drawer2.setStyle(style);
        }
        super.setDrawer(drawer2);
    }


    //用于点的旋转和延伸 ，核心的旋转算法
    public double[] rotatePoint(float x, float y, double rad, boolean isChLen, double chLenValue) {
        // Standard 2D rotation about the origin by rad; when isChLen is true, the result is
        // rescaled to length chLenValue and keeps its direction.
        double[] newPoint = new double[2];
        double x_new = x * Math.cos(rad) - y * Math.sin(rad);
        double y_new = x * Math.sin(rad) + y * Math.cos(rad);

        // 同比例点位延伸
        if (isChLen == true) {
            double h = Math.sqrt(x_new * x_new + y_new * y_new);
            if (h == 0) {
                return newPoint;
            }
            x_new = x_new / h * chLenValue;
            y_new = y_new / h * chLenValue;
            newPoint[0] = x_new;
            newPoint[1] = y_new;
        }
        return newPoint;
    }

    @Override
    public ArrowShape clone() throws CloneNotSupportedException {
        // Only the path is copied; the constructor clones the drawer and sets FILL.
        ArrowShape obj = new ArrowShape(strokeWidth, color, drawer);
        obj.path.set(path);
        return obj;
    }
}
