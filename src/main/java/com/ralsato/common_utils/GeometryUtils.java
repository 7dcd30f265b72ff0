/*
 * Geometry helpers for Android graphics that write results into caller-supplied objects. fitMatrix
 * fills a Matrix that centres an image in a view and scales it uniformly to fit.
 * projectOntoLineThrough gets a slope from two points with computeSlope and passes it to
 * projectOntoLine to drop a third point perpendicularly onto that line.
 */
package com.ralsato.common_utils;

import android.graphics.Matrix;
import android.graphics.PointF;

public class GeometryUtils {

    public static void fitMatrix(Matrix matrix, int showWidth, int showHeight, int bitmapWidth, int bitmapHeight) {
        float scaleX = (float) showWidth / bitmapWidth;
        float scaleY = (float) showHeight / bitmapHeight;
        // The smaller ratio makes the whole bitmap fit; e.g. view 1000x500 and bitmap 2000x1000
        // give scale 0.5 and shift (-500,-250), putting the bitmap centre on the view centre
        // before scaling about that point.
        float scale = Math.min(scaleX, scaleY);
        matrix.reset();
        //2.平移，居中显示
        float transX = (showWidth-bitmapWidth)/2.0f;
        float transY = (showHeight-bitmapHeight)/2.0f;
        matrix.postTranslate(transX, transY);
        matrix.postScale(scale, scale, showWidth / 2.0f, showHeight / 2.0f);


    }

    /**
     * 投影。求pointFloat到直线（由slope和红色的点确定）的投影
     */
    public static void projectOntoLine(PointF priRed, double slope, PointF pointFloat, PointF redLeft) {

        if (slope == 0) {
            redLeft.x = pointFloat.x;
            redLeft.y = priRed.y;
            return;
        }

        // Intersection with the perpendicular through pointFloat (slope -1/k); e.g. priRed (0,0),
        // k=1, pointFloat (2,0) gives x0 = 2/2 = 1 and y = 1.
        float x0 = (float) ((priRed.x * slope +pointFloat.x/slope + pointFloat.y-priRed.y) / (slope +1.0/slope));

        redLeft.x = x0;

        redLeft.y = (float) (-1.0/slope*(x0-pointFloat.x)+pointFloat.y);
    }

    public static void projectOntoLineThrough(PointF priRed,PointF pointFloat,PointF through,PointF redLeft){
        double slope = 0;
        // When both points share an x, computeSlope throws and the line is vertical.
        try {
            slope = computeSlope(priRed.x, priRed.y, pointFloat.x, pointFloat.y);
        }catch (Exception e){
            // 斜率不存在时直线竖直，投影取直线的 x 和点的 y
            redLeft.x = priRed.x;
            redLeft.y = through.y;
            return;
        }

        projectOntoLine(priRed,slope,through,redLeft);

    }

    /**
     *  根据直线上的两个点求斜率
     */
    public static double computeSlope(double x1,double y1,double x2,double y2) throws Exception {
        if (x1 == x2){
            throw new Exception("Slope is not existence,and div by zero!");
        }else {
            return (y2-y1)/(x2-x1);
        }

    }

}
