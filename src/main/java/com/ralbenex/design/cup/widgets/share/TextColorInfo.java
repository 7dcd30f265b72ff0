/*
 * Keeps a fixed table of RGB triples and turns it into opaque color ints. Each call to
 * getTextColors builds a new list in table order, stores it in the static field and returns it, so
 * lists handed out earlier are not changed later. Duplicate rows are kept as they stand.
 */
package com.ralbenex.design.cup.widgets.share;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class TextColorInfo {

    /**
     * Replaced on every call to getTextColors; it holds only the most recently built list.
     */
    private static List<Integer> textColors;
    private static final int[][] colors = {
            {255, 127, 127},
            {255, 178, 127},
            {255, 229, 127},
            {229, 255, 127},
            {178, 255, 127},
            {127, 255, 127},
            {127, 255, 178},
            {127, 255, 229},
            {127, 229, 255},
            {127, 178, 255},
            {127, 127, 255},
            {178, 127, 255},
            {229, 127, 255},
            {255, 127, 229},
            {255, 127, 178},
            {255, 127, 127},
            {255, 178, 127},
            {255, 229, 127},
            {229, 255, 127},
            {178, 255, 127},
            {127, 255, 127},
            {127, 255, 178},
            {127, 255, 229},
            {127, 229, 255},
            {0, 255, 0},
            {85, 255, 0},
            {170, 255, 0},
            {255, 255, 0},
            {127, 255, 0},
            {255, 0, 0},
            {0, 255, 0},
            {0, 0, 255},
            {0, 255, 255},
            {255, 255, 0},
            {255, 0, 255},
            {255, 127, 0},
            {127, 0, 127},
            {153, 102, 51}
    };

    public static List<Integer> getTextColors() {
        textColors = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            // Alpha is fixed at 0xff, so the row {255, 127, 127} becomes 0xFFFF7F7F.
            textColors.add(Color.argb(0xff,colors[i][0],colors[i][1],colors[i][2]));
        }
        return textColors;
    }
}
