/*
 * Helper routines for an editor that moves, scales and rotates items by touch: the distance and
 * midpoint of two pointers, rotating a point about a center, the eight rotated handle points of a
 * box, and the signed angle a drag sweeps around a center. getRlPointFs is built on
 * obtainRoationPoint. getRotateDegree returns degrees in the same sign convention that
 * obtainRoationPoint applies, so a drag angle can be fed back to turn the box. setSeekBar and
 * getGPU are paired by filter index: the first sets a seek bar's range and starting progress, and
 * the second turns that progress into two float parameters. The int constants are plain codes with
 * no logic here.
 */
package com.ralbenex.design.widgets.utils;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.ralbenex.design.R;

public class BlendUtil {
    /**
     * Command codes: each value from 2001 to 2027 appears exactly once in this group, so all of
     * them can be told apart in one switch.
     */
    public static final int SET_CENTER = 2027;//设置中心
    public static final int SET_SCALE_LESS = 2020;//设置缩放-
    public static final int SET_SCALE_ADD = 2019;//设置缩放+
    public static final int SET_ISFIRST = 2012;
    public static final int SET_TEXTSTR = 2001;//设置文字信息
    public static final int SET_TEXTSIZE = 2002;//设置文字大小
    public static final int SET_TEXTCOLOR = 2003;//设置文字颜色
    public static final int SET_TEXTSTYLE = 2004;//设置文字样式
    public static final int SET_TEXTALPHA = 2005;//设置文字透明度
    public static final int SET_TEXTLETTERSPACING = 2006;//设置字母间距
    public static final int SET_TEXTLINESPACING = 2007;//设置行间距
    public static final int SET_TEXTALIGNMENT = 2008;//设置对齐方式
    public static final int SET_TEXTTURNAROUND = 2009;//设置左右翻转
    public static final int SET_TEXTUPSIDEDOWN = 2010;//设置上下翻转
    public static final int SET_TEXTFILTERNUM = 2011;//设置滤镜数量
    public static final int SET_TEXTXDEGREE = 2017;//设置文字x倾斜度
    public static final int SET_TEXTYDEGREE = 2018;//设置文字y倾斜度
    public static final int SET_FGALPHA = 2013;//设置前景透明度
    public static final int SET_FGTURNAROUND = 2014;//设置左右翻转
    public static final int SET_FGUPSIDEDOWN = 2015;//设置上下翻转
    public static final int SET_FGBLOW = 2016;
    public static final int SET_POSITION_LEFT = 2021;//垂直居左
    public static final int SET_POSITION_TOP = 2022;//水平居上
    public static final int SET_POSITION_BOTTOM = 2023;//水平居下
    public static final int SET_POSITION_RIGHT = 2024;//垂直居右
    public static final int SET_ROTATE_LEFT = 2025;//逆时针旋转
    public static final int SET_ROTATE_RIGHT = 2026;//顺时针旋转

    /**
     * Mode codes 0 to 6. They share values with the handle indices below, so a value alone does
     * not say which group it comes from.
     */
    public static final int TEXT_NONE = 0;//无操作
    public static final int TEXT_MOVE = 1;//移动
    public static final int TEXT_SCALE = 2;//缩放
    public static final int TEXT_ROTATE = 3;//旋转
    public static final int TEXT_LINEFEED = 4;//换行
    public static final int TEXT_MULTIPOINT = 5;//多点
    public static final int TEXT_EDIT = 6;//编辑
    /**
     * Handle indices: each one matches the position of that point in the array returned by
     * getRlPointFs.
     */
    public static final int SET_LEFT_TOP = 0;//左上关键点
    public static final int SET_RIGHT_TOP = 1;//右上关键点
    public static final int SET_RIGHT_BOTTOM = 2;//右下关键点
    public static final int SET_LEFT_BOTTOM = 3;//左下关键点
    public static final int SET_TOP_CP = 4;//上侧关键点
    public static final int SET_RIGHT_CP = 5;//右侧关键点
    public static final int SET_BOTTOM_CP = 6;//底侧关键点
    public static final int SET_LEFT_CP = 7;//左侧关键点
    public static final int NONE = -1;
    /**
     * Drawable resource ids, five entries. The array is public and not final, so other code can
     * replace it or its entries.
     */
    public static int[] toolIcons = new int[]{
            R.drawable.btn_close_normal,
            R.drawable.btn_edit_normal,
            R.drawable.btn_stretch_normal,
            R.drawable.btn_rotate_normal,
            R.drawable.btn_drag_linefeed
    };

    /**
     * Straight-line distance between the first two pointers of the event. The event must carry at
     * least two pointers, since getX(1) and getY(1) are read. Example: pointers at (0,0) and (3,4)
     * give 5.
     */
    public static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((double) (dx * dx + dy * dy));
    }

    // Maps the seek bar progress to the two parameters of the given filter
    public static float[] getGPU(int filterIndex, SeekBar sbFilterSize) {
        // Indices without a case keep both values at 0, so the result is {0, 0}. The indices
        // handled here are exactly the ones that setSeekBar makes visible.
        float value = 0.0F;
        float secondValue = 0.0F;

        // Any exception, such as one from a null seek bar, is printed and null is returned instead
        // of an array, so callers have to check for null.
        try {
            switch (filterIndex) {
                case 1:
                    value = (float) sbFilterSize.getProgress() / 50.0F;
                    break;
                case 2:
                case 21:
                    value = (float) sbFilterSize.getProgress() / 25.0F;
                    break;
                case 3:
                    // Centered on the default progress of 50 set by setSeekBar: progress 0 maps to
                    // -1, 50 to 0 and 100 to 1.
                    value = (float) sbFilterSize.getProgress() / 50.0F - 1.0F;
                    break;
                case 5:
                    // With the 0..100 range from setSeekBar this spans -10 to 10, and the default
                    // 50 gives 0.
                    value = (float) sbFilterSize.getProgress() / 5.0F - 10.0F;
                    break;
                case 6:
                case 16:
                case 32:
                case 50:
                    // Progress is used raw, so the range is the seek bar's max: 0..360 for index
                    // 6, 0..256 for 16, and 0..4 for 32 and 50.
                    value = (float) sbFilterSize.getProgress();
                    break;
                case 7:
                    // Only the second value follows the bar (0..100). The first value is fixed at
                    // 5000.
                    secondValue = (float) sbFilterSize.getProgress();
                    value = 5000.0F;
                    break;
                case 8:
                    // Same centering as index 3 but stretched four times: progress 0 gives -4, 50
                    // gives 0 and 75 gives 2.
                    value = ((float) sbFilterSize.getProgress() / 50.0F - 1.0F) * 4.0F;
                    break;
                case 9:
                    value = (float) sbFilterSize.getProgress() / 10.0F;
                    break;
                case 10:
                    value = (float) sbFilterSize.getProgress() / 100.0F;
                    // The second value is fifty times the first: the default progress 20 gives 0.2
                    // and 10.
                    secondValue = value * 50.0F;
                    break;
                case 12:
                case 13:
                case 14:
                case 24:
                case 25:
                case 33:
                case 34:
                case 42:
                case 43:
                case 51:
                case 54:
                case 56:
                case 58:
                case 62:
                    value = (float) sbFilterSize.getProgress() / 100.0F;
                    break;
                case 17:
                    value = (float) sbFilterSize.getProgress() / 100.0F;
                    // One progress drives two values: the default 75 gives 0.75 and 0.5.
                    secondValue = (float) sbFilterSize.getProgress() / 50.0F - 1.0F;
                    break;
                case 18:
                    // With max 1000 the first value spans 0 to 0.1, and the default 500 gives
                    // 0.05. The second value is a fixed constant.
                    value = (float) sbFilterSize.getProgress() / 10000.0F;
                    secondValue = 0.003F;
                    break;
                case 19:
                    value = (float) sbFilterSize.getProgress() / 1000.0F;
                    break;
                case 23:
                    value = (float) sbFilterSize.getProgress() / 100.0F;
                    secondValue = (float) sbFilterSize.getProgress() / 100.0F;
                    break;
                case 37:
                    // The division is done on ints before the cast, so the result moves in whole
                    // steps: progress 0..49 gives -3, 150..199 gives 0 and 300 gives 3.
                    value = (float) ((sbFilterSize.getProgress() / 50 - 3));
                    break;
                default:
                    break;
            }

            return new float[]{value, secondValue};
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static PointF middle(MotionEvent event) {
        float x0 = event.getX(0);
        float x1 = event.getX(1);
        float y0 = event.getY(0);
        float y1 = event.getY(1);
        return new PointF((x0 + x1) / 2.0F, (y0 + y1) / 2.0F);
    }

    /**
     * Rotates source about center by degree degrees and returns the new point, with both
     * coordinates rounded to whole units. Positive degrees turn from +x toward +y, which on a
     * y-down screen is clockwise. Example: center (0,0), source (10,0) and 90 give (0,10).
     */
    public static PointF obtainRoationPoint(PointF center, PointF source, float degree) {
        PointF offset = new PointF();
        offset.x = source.x - center.x;
        offset.y = source.y - center.y;
        PointF result = new PointF();
        float x = offset.x;
        float y = offset.y;
        double radius = Math.sqrt((double) (x * x + y * y));
        // A source lying on the center has no direction. In that case the center object itself is
        // returned, not a new point, so changing the result also changes center.
        if (offset.x == 0.0F && offset.y == 0.0F) {
            return center;
        } else {
            // angle of the offset, measured per quadrant
            double quadrantAngle;
            double angle;
            // Each branch turns the offset into an angle in [0, 2π), measured from +x toward +y,
            // by adding a quarter turn per quadrant, because asin alone only covers a quarter
            // turn. Example: offset (-10,0) takes the second branch, where asin(1) = π/2 plus π/2
            // gives π.
            if (offset.x >= 0.0F && offset.y >= 0.0F) {
                angle = Math.asin((double) offset.y / radius);
            } else if (offset.x < 0.0F && offset.y >= 0.0F) {
                quadrantAngle = Math.asin(Math.abs(offset.x) / radius);
                angle = quadrantAngle + 1.5707963267948966D;
            } else if (offset.x < 0.0F && offset.y < 0.0F) {
                quadrantAngle = Math.asin(Math.abs(offset.y) / radius);
                angle = quadrantAngle + 3.141592653589793D;
            } else if (offset.x >= 0.0F && offset.y < 0.0F) {
                quadrantAngle = Math.asin(offset.x / radius);
                angle = quadrantAngle + 4.71238898038469D;
            } else {
                angle = 0.0D;
            }

            // Converts to degrees to add the requested turn, then back to radians. Totals above
            // 360 or below 0 still work because cos and sin are periodic.
            angle = degreeToRadian(radianToDegree(angle) + (double) degree);
            // Rounding to whole units means a 45 degree turn of offset (10,0) gives (7,7) rather
            // than about (7.07,7.07).
            result.x = (float) Math.round(Math.cos(angle) * radius);
            result.y = (float) Math.round(radius * Math.sin(angle));
            // The rotation was applied to the offset, so the center is added back.
            result.x = result.x + center.x;
            result.y = result.y + center.y;
            return result;
        }
    }

    /**
     * Builds the four corners and four edge midpoints of an unrotated box of size scaleWH (x is
     * width, y is height) centered on cpPointF, then rotates each one by mDegree about that
     * center. The array order follows the handle constants: corners clockwise from top-left at 0
     * to 3, then the top, right, bottom and left midpoints at 4 to 7.
     */
    public static PointF[] getRlPointFs(PointF cpPointF, PointF scaleWH, float mDegree) {
        PointF[] points = new PointF[8];
        PointF leftTop = new PointF(cpPointF.x - scaleWH.x / 2.0F, cpPointF.y - scaleWH.y / 2.0F);
        PointF rightTop = new PointF(cpPointF.x + scaleWH.x / 2.0F, cpPointF.y - scaleWH.y / 2.0F);
        PointF leftBottom = new PointF(cpPointF.x - scaleWH.x / 2.0F, cpPointF.y + scaleWH.y / 2.0F);
        PointF rightBottom = new PointF(cpPointF.x + scaleWH.x / 2.0F, cpPointF.y + scaleWH.y / 2.0F);
        PointF topCenter = new PointF(cpPointF.x, cpPointF.y - scaleWH.y / 2.0F);
        PointF rightCenter = new PointF(cpPointF.x + scaleWH.x / 2.0F, cpPointF.y);
        PointF bottomCenter = new PointF(cpPointF.x, cpPointF.y + scaleWH.y / 2.0F);
        PointF leftCenter = new PointF(cpPointF.x - scaleWH.x / 2.0F, cpPointF.y);
        points[0] = obtainRoationPoint(cpPointF, leftTop, mDegree);
        points[1] = obtainRoationPoint(cpPointF, rightTop, mDegree);
        points[2] = obtainRoationPoint(cpPointF, rightBottom, mDegree);
        points[3] = obtainRoationPoint(cpPointF, leftBottom, mDegree);
        points[4] = obtainRoationPoint(cpPointF, topCenter, mDegree);
        points[5] = obtainRoationPoint(cpPointF, rightCenter, mDegree);
        points[6] = obtainRoationPoint(cpPointF, bottomCenter, mDegree);
        points[7] = obtainRoationPoint(cpPointF, leftCenter, mDegree);
        return points;
    }

    /**
     * Signed angle in degrees swept from clickPointF to mCurMovePointF around cpPoint. The law of
     * cosines on the triangle of the three points gives the unsigned angle in [0, 180], and the
     * cross product below supplies the sign.
     */
    public static float getRotateDegree(PointF cpPoint, PointF clickPointF, PointF mCurMovePointF) {
        double cpToClick = (double) distance4PointF(cpPoint, clickPointF);
        double clickToMove = (double) distance4PointF(clickPointF, mCurMovePointF);
        double cpToMove = (double) distance4PointF(cpPoint, mCurMovePointF);
        // If either point equals cpPoint, one side is zero and numerator and denominator are both
        // 0. cos is then NaN, the clamps below do not change it, and NaN is returned.
        double denominator = cpToClick * 2.0D * cpToMove;
        double cos = (cpToClick * cpToClick + cpToMove * cpToMove - clickToMove * clickToMove) / denominator;
        // Float rounding can push cos slightly outside [-1, 1], and acos of such a value is NaN.
        if (cos >= 1.0D) {
            cos = 1.0D;
        } else if (cos <= -1.0D) {
            cos = -1.0D;
        }

        float degree = (float) radianToDegree(Math.acos(cos));
        PointF clickVector = new PointF(clickPointF.x - cpPoint.x, clickPointF.y - cpPoint.y);
        PointF moveVector = new PointF(mCurMovePointF.x - cpPoint.x, mCurMovePointF.y - cpPoint.y);
        // the sign of the cross product gives the direction of rotation
        if (clickVector.x * moveVector.y - clickVector.y * moveVector.x < 0.0F) {
            // Positive results match obtainRoationPoint's direction. Example: cp (0,0), click
            // (10,0) and move (0,10) give cos 0, so 90 degrees, and a cross product of 100, so
            // +90. Rotating (10,0) by +90 there lands on (0,10).
            degree = -degree;
        }

        return degree;
    }

    /**
     * 180 degrees per π radians; for example π/2 gives 90.
     */
    public static double radianToDegree(double radian) {
        return radian * 180.0D / 3.141592653589793D;
    }

    public static double degreeToRadian(double degree) {
        return degree * 3.141592653589793D / 180.0D;
    }

    /**
     * Same formula as distance, but for two PointF values instead of the first two pointers of an
     * event.
     */
    public static float distance4PointF(PointF pf1, PointF pf2) {
        float dx = pf2.x - pf1.x;
        float dy = pf2.y - pf1.y;
        return (float) Math.sqrt((double) (dx * dx + dy * dy));
    }

    /**
     * Shows the seek bar and sets its max and starting progress for the filter index; getGPU later
     * reads the progress with the scaling for the same index. Any exception is printed and
     * swallowed, which leaves the bar as far as it got.
     */
    public static void setSeekBar(int filterIndex, SeekBar sbFilterSize) {
        try {
            switch (filterIndex) {
                case 1:
                case 3:
                case 5:
                case 8:
                case 13:
                case 42:
                case 51:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    // Max is set before progress because progress is clamped to the current max.
                    // Setting 500 first under an earlier max of 100 would leave it at 100.
                    sbFilterSize.setMax(100);
                    sbFilterSize.setProgress(50);
                    break;
                case 2:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(100);
                    sbFilterSize.setProgress(30);
                    break;
                case 6:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(360);
                    sbFilterSize.setProgress(90);
                    break;
                case 7:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(100);
                    sbFilterSize.setProgress(0);
                    break;
                case 9:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(30);
                    sbFilterSize.setProgress(12);
                    break;
                case 10:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(100);
                    sbFilterSize.setProgress(20);
                    break;
                case 12:
                case 14:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(100);
                    sbFilterSize.setProgress(100);
                    break;
                case 17:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(100);
                    sbFilterSize.setProgress(75);
                    break;
                case 18:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(1000);
                    sbFilterSize.setProgress(500);
                    break;
                case 19:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(100);
                    sbFilterSize.setProgress(20);
                    break;
                case 21:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(100);
                    sbFilterSize.setProgress(25);
                    break;
                case 23:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(100);
                    sbFilterSize.setProgress(25);
                    break;
                case 24:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(100);
                    sbFilterSize.setProgress(100);
                    break;
                case 25:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(1000);
                    sbFilterSize.setProgress(400);
                    break;
                case 32:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(4);
                    sbFilterSize.setProgress(1);
                    break;
                case 34:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(1000);
                    sbFilterSize.setProgress(100);
                    break;
                case 37:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(300);
                    sbFilterSize.setProgress(150);
                    break;
                case 54:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(100);
                    sbFilterSize.setProgress(0);
                    break;
                case 56:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(100);
                    sbFilterSize.setProgress(100);
                    break;
                case 58:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(100);
                    sbFilterSize.setProgress(100);
                    break;
                case 62:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(100);
                    sbFilterSize.setProgress(90);
                    break;
                case 16:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(256);
                    sbFilterSize.setProgress(10);
                    break;
                case 33:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(100);
                    sbFilterSize.setProgress(100);
                    break;
                case 43:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(1000);
                    sbFilterSize.setProgress(800);
                    break;
                case 50:
                    sbFilterSize.setVisibility(View.VISIBLE);
                    sbFilterSize.setMax(4);
                    sbFilterSize.setProgress(1);
                    break;
                default:
                    // Other indices hide the bar with INVISIBLE, which keeps its layout space, and
                    // leave its previous max and progress unchanged.
                    sbFilterSize.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
