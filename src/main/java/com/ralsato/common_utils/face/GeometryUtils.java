/*
 * Static helpers for 2D geometry on Android points: distances and angles between points or the
 * first two touch pointers, rotation about a center, forward and inverse scale and translate
 * mappings, handles around a box, and a stroke Paint. Many methods write into the point they are
 * given and return it rather than allocating, so a caller that still needs the original must pass
 * a copy. Point versions cast each coordinate to int after the arithmetic, cutting toward zero.
 * Angles taken and returned are in degrees, and transformPoint chains normalizePointF and
 * rotatePointAround to map a point back into unrotated, unscaled coordinates.
 */
package com.ralsato.common_utils.face;

import static java.lang.Math.abs;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import java.util.List;

import geometry.Bounds;

public class GeometryUtils {

    public static double toRadians(double angdeg) {
        return angdeg * Math.PI / 180;
    }

    public static Paint createStrokePaint(int width, int color) {
        // 创建一个Paint对象，用于绘制形状
        Paint paint = new Paint();
        paint.setAntiAlias(true);  // 抗锯齿
        paint.setDither(true);    // 抖动
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);  // 仅描边，不填充
        paint.setStrokeJoin(Paint.Join.ROUND);  // 线段连接处圆角
        paint.setStrokeCap(Paint.Cap.ROUND);    // 线段末端圆角
        paint.setStrokeWidth(width);
        return paint;
    }


    public static double distance(PointF p1, PointF p2) {
        return abs(sqrt(pow(p1.x - p2.x, 2) + pow(p1.y - p2.y, 2)));
    }

    // 计算触摸点之间的距离
    public static float touchSpan(MotionEvent event) {
        // Reads pointer indices 0 and 1, so the event must carry at least two pointers.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * The cast truncates, so (0,0) to (3,4) gives 5 but (0,0) to (1,1), about 1.414, gives 1.
     */
    public static int pointDistance(Point p1, Point p2) {
        return (int) abs(sqrt(pow(p1.x - p2.x, 2) + pow(p1.y - p2.y, 2)));
    }


    public static float distanceF(PointF p1, PointF p2) {
        float dx = p2.x - p1.x;
        float dy = p2.y - p1.y;
        return (float) sqrt(dx * dx + dy * dy);
    }

    public static PointF[] createHandles(PointF c, Point s) {
        // s is the full box size, so each handle sits half of it from c, and dividing by 2.0f
        // keeps odd halves: c=(100,100), s=(41,20) puts handle 0 at (79.5,90). Order is top-left,
        // top-right, bottom-right, bottom-left corners, then left, top, right and bottom edge
        // midpoints.
        PointF[] handles = new PointF[8];
        handles[0] = (new PointF(c.x - s.x / 2.0f, c.y - s.y / 2.0f));
        handles[1] = (new PointF(c.x + s.x / 2.0f, c.y - s.y / 2.0f));
        handles[2] = (new PointF(c.x + s.x / 2.0f, c.y + s.y / 2.0f));
        handles[3] = (new PointF(c.x - s.x / 2.0f, c.y + s.y / 2.0f));
        handles[4] = (new PointF(c.x - s.x / 2.0f, c.y));
        handles[5] = (new PointF(c.x, c.y - s.y / 2.0f));
        handles[6] = (new PointF(c.x + s.x / 2.0f, c.y));
        handles[7] = (new PointF(c.x, c.y + s.y / 2.0f));
        return handles;
    }

    public static PointF[] createRotatedHandles(PointF c, PointF s, float a) {
        // Builds the same eight box points as createHandles, then rotates each by a degrees about
        // c. Indices 2 and 3 hold bottom-left then bottom-right, the reverse of createHandles,
        // while 4 to 7 are left, top, right and bottom midpoints in both.
        PointF[] handles = new PointF[8];
        PointF p0 = new PointF(c.x - s.x / 2.0f, c.y - s.y / 2.0f);
        PointF p1 = new PointF(c.x + s.x / 2.0f, c.y - s.y / 2.0f);
        PointF p2 = new PointF(c.x - s.x / 2.0f, c.y + s.y / 2.0f);
        PointF p3 = new PointF(c.x + s.x / 2.0f, c.y + s.y / 2.0f);
        PointF p4 = new PointF(c.x, c.y - s.y / 2.0f);
        PointF p5 = new PointF(c.x + s.x / 2.0f, c.y);
        PointF p6 = new PointF(c.x, c.y + s.y / 2.0f);
        PointF p7 = new PointF(c.x - s.x / 2.0f, c.y);

        handles[0] = rotatePointAround(c, p0, a);
        handles[1] = rotatePointAround(c, p1, a);
        handles[2] = rotatePointAround(c, p2, a);
        handles[3] = rotatePointAround(c, p3, a);

        handles[4] = rotatePointAround(c, p7, a);
        handles[5] = rotatePointAround(c, p4, a);
        handles[6] = rotatePointAround(c, p5, a);
        handles[7] = rotatePointAround(c, p6, a);

        return handles;
    }

    public static PointF[] createArrowPoints(PointF center, Point imgSize) {
        //三角形
        return new PointF[]{
                new PointF(center.x - imgSize.x / 2 - imgSize.x, center.y - imgSize.y / 2 - imgSize.y),
                new PointF(center.x + imgSize.x / 2 + imgSize.x, center.y - imgSize.y / 2 - imgSize.y),
                new PointF(center.x, center.y + imgSize.y / 2 + imgSize.y),
        };
    }

    public static float signedAngleBetween(PointF center, PointF p1, PointF p2) {
        // The law of cosines on the triangle center, p1, p2 gives the unsigned angle at center, 0
        // to 180 degrees. If p1 or p2 equals center, d1 or d3 is zero, the ratio is 0/0 and the
        // result is NaN.
        double d1 = distanceF(center, p1);
        double d2 = distanceF(p1, p2);
        double d3 = distanceF(center, p2);
        double cosAngle = (d1 * d1 + d3 * d3 - d2 * d2) / (2 * d1 * d3);
        // Rounding can push the ratio slightly outside -1..1, where acos would return NaN.
        if (cosAngle >= 1) {
            cosAngle = 1;
        } else if (cosAngle <= -1) {
            cosAngle = -1;
        }
        float angle = (float) toDegrees(Math.acos(cosAngle));

        // 确定向量叉乘的方向
        PointF v1 = new PointF(p1.x - center.x, p1.y - center.y);
        PointF v2 = new PointF(p2.x - center.x, p2.y - center.y);
        // The sign comes from the cross product of v1 and v2: v1=(1,0), v2=(0,1) gives +1 and a
        // result of +90, swapping them gives -90, and collinear points, with a cross of 0, stay
        // positive.
        float crossProduct = v1.x * v2.y - v1.y * v2.x;

        // 根据叉乘的方向确定顺时针（负角度）或逆时针（正角度）
        return crossProduct < 0 ? -angle : angle;
    }

    public static PointF transformPoint(PointF point, float scale, float angle, float translateX, float translateY, float rotationCenterX, float rotationCenterY) {
        // Copies point because normalizePointF writes into its argument, leaving the caller's
        // point unchanged. Undoing translation and scale before rotation inverts a forward map
        // that rotated about the center, then scaled and translated.
        PointF newPoint = new PointF();
        newPoint.set(point);
        // 反向缩放和位移
        newPoint.set(normalizePointF(newPoint, scale, translateX, translateY));
        // 反向旋转 (使用给定的旋转中心)
        newPoint.set(rotatePointAround(new PointF(rotationCenterX, rotationCenterY), newPoint, -angle));
        return newPoint;
    }

    /**
     * 对点应用反向缩放、平移和旋转变换，参数依次取自列表。
     */
    public static PointF transformPointByList(PointF point, List<Float> value) {
        // Needs at least six values in the order scale, angle, translateX, translateY,
        // rotationCenterX, rotationCenterY; a shorter list throws IndexOutOfBoundsException and a
        // null entry fails on unboxing.
        return transformPoint(point, value.get(0), value.get(1), value.get(2), value.get(3), value.get(4), value.get(5));
    }

    public static PointF touchMidpoint(MotionEvent event) {
        // Sums pointers 0 and 1 and halves, so two pointers are required, as in touchSpan.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        return new PointF(x / 2, y / 2);
    }

    /**
     * 将一个点围绕给定中心点旋转指定的角度
     */
    public static PointF rotatePointAround(PointF rotationCenter, PointF point, float angle) {
        PointF p = new PointF();
        // Applies the 2D rotation matrix to the offset from the center: center (0,0), point (1,0)
        // and 90 give about (0,1), with float rounding leaving a tiny x.
        double radianAngle = toRadians(angle);
        p.x = (float) ((point.x - rotationCenter.x) * cos(radianAngle) - (point.y - rotationCenter.y) * sin(radianAngle) + rotationCenter.x);
        p.y = (float) ((point.x - rotationCenter.x) * sin(radianAngle) + (point.y - rotationCenter.y) * cos(radianAngle) + rotationCenter.y);
        return p;
    }

    public static Point inverseScalePoint(Point p, float scaleFactorX, float scaleFactorY, float tx, float ty) {
        // Writes into p and truncates: p.x=111, tx=10, scaleFactorX=2 gives 50, the .5 dropped.
        p.x = (int) ((p.x - tx) / scaleFactorX);
        p.y = (int) ((p.y - ty) / scaleFactorY);
        return p;
    }


    public static PointF normalizePointF(PointF point, float scale, float x, float y) {
        // Writes into point and undoes scaleAndTranslatePointF: (30,50) with scale 2 and offset
        // (10,10) becomes (10,20). A scale of zero yields infinite or NaN coordinates.
        point.x = (point.x - x) / scale;
        point.y = (point.y - y) / scale;
        return point;
    }

    public static PointF scalePointToF(Point p, float scale) {
        // Allocates a new PointF and keeps fractions, unlike scalePoint.
        return new PointF(p.x * 1.0f * scale, p.y * 1.0f * scale);
    }

    public static PointF scalePointF(PointF p, float scale) {
        // Writes into p and truncates each coordinate to a whole number though PointF holds
        // floats: 1.5 with scale 3 gives 4.0, and -1.5 gives -4.0.
        p.x = (int) (p.x * 1.0f * scale);
        p.y = (int) (p.y * 1.0f * scale);
        return p;
    }


    public static double toDegrees(double angrad) {
        return 180 * angrad / Math.PI;
    }

    // 方法：对点应用缩放和位移
    public static PointF scaleAndTranslatePointF(PointF p, float scale, float translateX, float translateY) {
        // Writes into p without rounding, and normalizePointF with the same values restores it.
        p.x = p.x * scale + translateX;
        p.y = p.y * scale + translateY;
        return p;
    }

    // 计算矩形中心
    public static Point rectCenter(@Nullable Bounds bounds) {
        Point p = new Point();
        // Truncates the half-size sum: x=10, width=5 gives 12.
        p.x = (int) (bounds.x + bounds.width * 0.5);
        p.y = (int) (bounds.y + bounds.height * 0.5);
        return p;
    }

    // 方法：对点应用缩放
    public static Point scalePoint(Point p, float scale) {
        p.x = (int) (p.x * 1.0f * scale);
        p.y = (int) (p.y * 1.0f * scale);
        return p;
    }

    public static Point scalePointXY(Point p, float scaleX, float scaleY) {
        p.x = (int) (p.x * 1.0f * scaleX);
        p.y = (int) (p.y * 1.0f * scaleY);
        return p;
    }

    // 方法：对点应用位移
    public static Point translatePoint(Point p, float translateX, float translateY) {
        // The int is widened so a fractional translation is added before the cast: x=3 plus 0.4
        // stays 3.
        p.x = (int) (p.x * 1.0f + translateX);
        p.y = (int) (p.y * 1.0f + translateY);
        return p;
    }

    // 方法：对点应用缩放和位移
    public static Point scaleTranslatePoint(Point p, float scale, float translateX, float translateY) {
        // Truncates once after both steps, which can differ from calling scalePoint then
        // translatePoint: x=3, scale 0.5, translateX 0.5 gives 2 here but 1 through the two calls.
        p.x = (int) (p.x * scale + translateX);
        p.y = (int) (p.y * scale + translateY);
        return p;
    }

    public static Point scaleTranslatePointXY(Point p, float scaleX, float scaleY, float translateX, float translateY) {
        p.x = (int) (p.x * scaleX + translateX);
        p.y = (int) (p.y * scaleY + translateY);
        return p;
    }

    // 计算两点间的角度
    public static int angleDegrees(PointF center, PointF target) {
        // atan2 measures from the +x axis in the range -180 to 180 degrees, then the cast cuts
        // toward zero, so 45.9 becomes 45 and -45.9 becomes -45.
        return (int) Math.toDegrees(atan2(target.y - center.y, target.x - center.x));
    }


    public static PointF midPoint(PointF a, PointF b) {
        return new PointF((a.x + b.x) / 2, (a.y + b.y) / 2);
    }

    public static PointF offsetPoint(PointF a, PointF b, boolean add) {
        // With add false the result is a minus b; either way a new point is made and neither
        // argument changes.
        if (!add) {
            return new PointF(a.x - b.x, a.y - b.y);
        }
        return new PointF(a.x + b.x, a.y + b.y);
    }

}
