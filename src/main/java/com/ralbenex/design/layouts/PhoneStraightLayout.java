/*
 * Builds the split-line layouts for a phone-case design, one fixed arrangement per theme number,
 * on top of the line-adding helpers of NumberStraightLayout. Each theme case calls addLine with an
 * area index, a line direction and a fraction, or calls cutAreaEqualPart once. The calls in a case
 * run in the order listed.
 */
package com.ralbenex.design.layouts;

import com.ralbenex.design.widgets.base.Line;

/**
 * 直线布局
 */
public class PhoneStraightLayout extends NumberStraightLayout {

    /**
     * Passes the theme number straight to NumberStraightLayout; layout() later switches on the
     * inherited theme field.
     */
    public PhoneStraightLayout(int themeNumber) {

        super(themeNumber);

    }




    /**
     * Reports 12 themes, while layout() gives lines only to themes 1 through 11.
     */
    @Override
    public int getThemeCount() {
        return 12;
    }

    /**
     * Each case issues a fixed sequence of calls for one theme; the local aliases only shorten
     * those calls.
     */
    @Override
    public void layout() {
        Line.Direction vertical = Line.Direction.VERTICAL;
        Line.Direction horizontal = Line.Direction.HORIZONTAL;
        switch (theme) {
            case 1:
                // Fractions are written as float literals such as 1f / 4 (0.25); written as 1 / 4
                // they would use integer division and give 0.
                addLine(0, horizontal, 1f / 4);
                addLine(0, vertical, 1f / 3);
                addLine(2, horizontal, 1f / 3);
                addLine(2, vertical, 2f / 3);
                addLine(4, horizontal, 2f / 4);
                addLine(4, vertical, 1f / 3);
                addLine(6, vertical, 2f / 3);
                break;
            case 2:
                addLine(0, horizontal, 1f / 4);
                addLine(1, horizontal, 1f / 3);
                addLine(1, vertical, 2f / 3);
                addLine(3, horizontal, 2f / 4);
                addLine(4, vertical, 1f / 3);
                break;
            case 3:
                addLine(0, horizontal, 2f / 4);
                addLine(0, vertical, 1f / 2);
                addLine(0, horizontal, 2f / 4);
                addLine(3, vertical, 2f / 4);
                addLine(4, horizontal, 2f / 4);
                break;
            case 4:
                // Themes 4 and 10 use a single cutAreaEqualPart call instead of a list of addLine
                // calls.
                cutAreaEqualPart(0, 3, 1);
                break;
            case 5:
                addLine(0, horizontal, 1f / 4);
                addLine(0, vertical, 2f / 3);
                addLine(2, horizontal, 1f / 3);
                addLine(2, vertical, 2f / 3);
                addLine(4, horizontal, 2f / 4);
                addLine(4, vertical, 2f / 3);
                addLine(6, vertical, 2f / 3);
                break;
            case 6:
                addLine(0, horizontal, 1f / 3);
                addLine(0, vertical, 3f / 5);
                addLine(1, horizontal, 2f / 4);
                addLine(3, horizontal, 2f / 4);
                addLine(3, vertical, 2f / 5);
                addLine(3, horizontal, 2f / 4);
                addLine(6, vertical, 3f / 5);
                addLine(7, horizontal, 2f / 4);
                break;
            case 7:
                addLine(0, horizontal, 2f / 4);
                break;
            case 8:
                addLine(0, horizontal, 1f / 3);
                addLine(1, horizontal, 2f / 4);
                break;
            case 9:
                addLine(0, horizontal, 1f / 3);
                addLine(0, vertical, 2f / 4);
                addLine(1, vertical, 2f / 4);
                addLine(3, horizontal, 2f / 4);
                addLine(3, vertical, 2f / 4);
                addLine(5, vertical, 2f / 4);
                addLine(5, horizontal, 2f / 4);
                break;
            case 10:
                cutAreaEqualPart(0, 5, 3);
                break;
            case 11:
                addLine(0, horizontal, 1f / 3);
                addLine(0, vertical, 2f / 3);
                addLine(2, horizontal, 2f / 4);
                addLine(2, vertical, 2f / 3);
                addLine(4, vertical, 2f / 3);
                break;
            // Any other theme value, including 0 and 12, adds no lines.
            default:
                break;
        }
    }

}
