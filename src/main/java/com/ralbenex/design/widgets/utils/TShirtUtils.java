/*
 * Maps t-shirt template choices to drawable and color resource ids, and scales a fixed print
 * rectangle to a display size. Each combined per-size, per-sex array joins its group arrays in
 * order. An index into a combined array picks a group: short shirts split at positions 0–3, 4–7
 * and 8 onward, long shirts at 0–1, 2–6 and 7 onward. The shirt, color and back getters all use
 * those same cut points. If a group array changes length, the combined arrays and every threshold
 * must change with it.
 */
package com.ralbenex.design.widgets.utils;

import android.graphics.Point;
import android.graphics.RectF;

import com.ralbenex.design.R;

public class TShirtUtils {
    /**
     * SHORT and LONG are the only size values getShirtResIds accepts; any other value makes it
     * return null.
     */
    public static final int SHORT = 1003;
    public static final int LONG = 1004;
    /**
     * Each combined array is its groups joined in order: for men's short shirts 4 + 4 + 6 = 14
     * entries, so position 9 falls in the third group and getShortShirts(9, MAN) returns
     * shortManShirts3.
     */
    public static int[] shortManShirts;
    public static int[] shortWomanShirts;
    public static int [] longManShirts;
    public static int [] longWomanShirts;

    /**
     * The first two short groups and the middle long group are shared by both sexes; only the last
     * short group and the first and last long groups have separate men's and women's arrays.
     */
    public static int[] shortShirts1;
    public static int[] shortShirts2;
    public static int [] shortManShirts3;
    public static int[] shortWomanShirts3;
    public static int [] longManShirts1;
    public static int [] longWomanShirts1;
    public static int [] longShirts2;
    public static int [] longManShirts3;
    public static int [] longWomanShirts3;

    /**
     * Backs exist only for the first and third short groups, with the same lengths (4 and 6) and
     * order as those shirt arrays; men and women share shortShirt3Backs.
     */
    public static int[] shortShirt1Backs;
    public static int[] shortShirt3Backs;

    /**
     * Color arrays run parallel to their shirt group. shortShirts1Colors and shortShirts3Colors
     * each end with one extra entry, R.drawable.changeback, which is a drawable id rather than a
     * color id, so they are one longer than their shirts (5 against 4, 7 against 6).
     */
    public static int[] shortShirts1Colors;
    public static int[] shortShirts2Colors;
    public static int[] shortShirts3Colors;
    public static int[] longShirts1Colors;
    public static int[] longShirts2Colors;
    public static int[] longShirts3Colors;

    static {
        // Runs once when the class loads. The getters hand out these same array instances, so a
        // write into a returned array is seen by every later caller.
        shortManShirts = new int[]{R.drawable.difcolorshort0,R.drawable.difcolorshort1,R.drawable.difcolorshort2,R.drawable.difcolorshort3,
                R.drawable.difshort0,R.drawable.difshort1,R.drawable.difshort2,R.drawable.difshort3,
              R.drawable.short_black_men,R.drawable.short_blue,R.drawable.short_gray,R.drawable.short_red,R.drawable.short_white_men,R.drawable.short_yellow};

        shortWomanShirts = new int[]{R.drawable.difcolorshort0,R.drawable.difcolorshort1,R.drawable.difcolorshort2,R.drawable.difcolorshort3,
                R.drawable.difshort0,R.drawable.difshort1,R.drawable.difshort2,R.drawable.difshort3,
                R.drawable.short_black_women,R.drawable.short_blue_women,R.drawable.short_gray_women,R.drawable.short_red_women,
                R.drawable.short_white_women,R.drawable.short_yellow_women};
        shortShirts1 = new int[]{R.drawable.difcolorshort0,R.drawable.difcolorshort1,R.drawable.difcolorshort2,R.drawable.difcolorshort3};
        shortShirts2 = new int[]{R.drawable.difshort0,R.drawable.difshort1,R.drawable.difshort2,R.drawable.difshort3};
        shortManShirts3 = new int[]{R.drawable.short_black_men,R.drawable.short_blue,R.drawable.short_gray,R.drawable.short_red,R.drawable.short_white_men,R.drawable.short_yellow};
        shortWomanShirts3 = new int[]{R.drawable.short_black_women,R.drawable.short_blue_women,R.drawable.short_gray_women,R.drawable.short_red_women,
                R.drawable.short_white_women,R.drawable.short_yellow_women};
         shortShirt1Backs =new int[]{R.drawable.back_difcolorshort0,R.drawable.back_difcolorshort1,R.drawable.back_difcolorshort2,R.drawable.back_difcolorshort3, };
         shortShirt3Backs = new int[]{R.drawable.back_short_black,R.drawable.back_short_blue,R.drawable.back_short_gray,R.drawable.back_short_red,R.drawable.back_short_white,R.drawable.back_short_yellow};

        longManShirts = new int[]{R.drawable.long_black_men,R.drawable.long_white_men,R.drawable.long_shirt0,R.drawable.long_shirt1,R.drawable.long_shirt2,R.drawable.long_shirt3,R.drawable.long_shirt4, R.drawable.long_shirtman0,R.drawable.long_shirtman1,R.drawable.long_shirtman2,R.drawable.long_shirtman3};
        longWomanShirts = new int[]{R.drawable.long_black_women,R.drawable.long_white_women,R.drawable.long_shirt0,R.drawable.long_shirt1,R.drawable.long_shirt2,R.drawable.long_shirt3,R.drawable.long_shirt4, R.drawable.long_shirtwomen0,R.drawable.long_shirtwomen1,R.drawable.long_shirtmomen2,R.drawable.long_shirtmomen3};
        longManShirts1 = new int[]{R.drawable.long_black_men,R.drawable.long_white_men};
        longWomanShirts1 = new int[]{R.drawable.long_black_women,R.drawable.long_white_women};
        longShirts2 = new int[]{R.drawable.long_shirt0,R.drawable.long_shirt1,R.drawable.long_shirt2,R.drawable.long_shirt3,R.drawable.long_shirt4};
        longManShirts3 = new int[]{R.drawable.long_shirtman0,R.drawable.long_shirtman1,R.drawable.long_shirtman2,R.drawable.long_shirtman3};
        longWomanShirts3 = new int[]{R.drawable.long_shirtwomen0,R.drawable.long_shirtwomen1,R.drawable.long_shirtmomen2,R.drawable.long_shirtmomen3};

        shortShirts1Colors = new int[]{R.color.shortShirts1_0,R.color.shortShirts1_1,R.color.shortShirts1_2,R.color.shortShirts1_3,R.drawable.changeback};
        shortShirts2Colors = new int[]{R.color.shortShirts2_0,R.color.shortShirts2_1,R.color.shortShirts2_2,R.color.shortShirts2_3};
        shortShirts3Colors = new int[]{R.color.shortShirts3_0,R.color.shortShirts3_1,R.color.shortShirts3_2,R.color.shortShirts3_3,R.color.shortShirts3_4,R.color.shortShirts3_5,R.drawable.changeback};
        longShirts1Colors = new int[]{R.color.longShirts1_0,R.color.longShirts1_1};
        longShirts2Colors = new int[]{R.color.longShirts2_0,R.color.longShirts2_1,R.color.longShirts2_2,R.color.longShirts2_3,R.color.longShirts2_4};
        longShirts3Colors = new int[]{R.color.longShirts3_0,R.color.longShirts3_1,R.color.longShirts3_2,R.color.longShirts3_3};
    }

    /**
     * The display size passed to getDestRect is divided by this reference size, and xy and wh are
     * given in these same units.
     */
    public static final int srcWidth = 4608;
    public static final int srcHeight = 6144;

    /**
     * In getDestRect, xy supplies the rectangle's left and top, and wh its right and bottom, each
     * multiplied by the matching ratio.
     */
    public static Point xy = new Point(1267,1683);
    public static Point wh = new Point(3315,4214);

    /**
     * Sex is only compared against MAN, so WOMAN or any other value selects the women's arrays.
     */
    public static final int MAN = 1001;
    public static final int WOMAN = 1002;



    /**
     * Returns the back images for the group that index falls in: 0–3 gives the four first-group
     * backs, 4–7 gives null, 8 and above gives the six third-group backs. Negative indexes count
     * as the first group.
     */
    public static int[] getBacks(int index) {
        if (index > 7) return shortShirt3Backs;
        if (index > 3) return null;
        return shortShirt1Backs;
    }

    /**
     * Returns true exactly when getBacks returns a non-null array for the same index.
     */
    public static boolean isChangBack(int index) {
        if (index > 7) return true;
        if (index > 3) return false;
        return true;
    }

    /**
     * Scales each axis separately: for a 1152×1536 display both ratios are 0.25, giving a
     * rectangle of left 316.75, top 420.75, right 828.75 and bottom 1053.5. A zero display size
     * yields an empty rectangle at the origin.
     */
    public static RectF getDestRect(Point displayWandH) {
        float widRatio = displayWandH.x * 1.0f / srcWidth;
        float heightRadio = displayWandH.y * 1.0f / srcHeight;
        RectF destRect = new RectF(xy.x * widRatio, xy.y * heightRadio, wh.x * widRatio, wh.y * heightRadio);
        return destRect;
    }

    /**
     * Cut points are above 6 and above 1, matching longManShirts' 2 + 5 + 4 layout, so index 7
     * returns the men's or women's third array and index 3 returns longShirts2.
     */
    public static int[] getLongShirts(int index,int sex) {
        if (index > 6) return sex == MAN ? longManShirts3 : longWomanShirts3;
        if (index > 1) return longShirts2;
        return sex == MAN ? longManShirts1 : longWomanShirts1;
    }

    /**
     * Sex only matters for indexes of 8 or more; the first two groups are the same for both sexes.
     */
    public static int[] getShortShirts(int index,int sex) {
        if (index > 7) return sex == MAN ? shortManShirts3 : shortWomanShirts3;
        if (index > 3) return shortShirts2;
        return shortShirts1;
    }

    /**
     * Returns the full combined list for a size and sex, whose positions are the indexes the other
     * getters expect.
     */
    public static int[] getShirtResIds(int shirtSize,int sex) {
        if (shirtSize == SHORT) return sex == MAN ? shortManShirts : shortWomanShirts;
        if (shirtSize == LONG) return sex == MAN ? longManShirts : longWomanShirts;
        return null;
    }

    /**
     * Uses the same cut points as getShortShirts but takes no sex, so both sexes share each color
     * list.
     */
    public static int[] getShortShirtColors(int index) {
        if (index > 7) return shortShirts3Colors;
        if (index > 3) return shortShirts2Colors;
        return shortShirts1Colors;
    }

    /**
     * Uses the same cut points as getLongShirts, so index 2 through 6 gives the five colors for
     * longShirts2.
     */
    public static int[] getLongShirtColors(int index) {
        if (index > 6) return longShirts3Colors;
        if (index > 1) return longShirts2Colors;
        return longShirts1Colors;
    }

    /**
     * Scans the whole array and keeps the last matching position. An id that is absent also
     * returns 0, the same result as a match in the first slot. A null array throws
     * NullPointerException.
     */
    public static int getShirtIndex(int showColor, int[] showSizeImages) {
        int  index = 0;
        for (int i = 0; i < showSizeImages.length; i++) {
            if (showColor == showSizeImages[i]) {
                index = i;
            }
        }
        return index;
    }

}
