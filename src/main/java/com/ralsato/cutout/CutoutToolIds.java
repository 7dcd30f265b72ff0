/*
 * Integer ids for tools, TOOL_0 to TOOL_55, numbered one apart with no gaps or repeats, 56 in all.
 * Each is a compile-time constant, so code that uses it holds a copy of the number and must be
 * recompiled if a value changes.
 */
package com.ralsato.cutout;

public class CutoutToolIds {

    /**
     * TOOL_0 is the lowest id, so an array of 56 entries indexed by id covers every tool.
     */
    public static final int TOOL_0 = 0;

    public static final int TOOL_1 = 1;
    public static final int TOOL_2 = 2;
    public static final int TOOL_3 = 3;
    public static final int TOOL_4 = 4;
    public static final int TOOL_5 = 5;
    public static final int TOOL_6 = 6;
    public static final int TOOL_7 = 7;
    public static final int TOOL_8 = 8;
    public static final int TOOL_9 = 9;
    public static final int TOOL_10 = 10;
    public static final int TOOL_11 = 11;
    public static final int TOOL_12 = 12;
    public static final int TOOL_13 = 13;

    /**
     * Blank lines split the ids into groups in the source only; the numbering runs straight
     * through them, here from 13 to 14.
     */
    public static final int TOOL_14 = 14;
    public static final int TOOL_15 = 15;
    public static final int TOOL_16 = 16;
    public static final int TOOL_17 = 17;
    public static final int TOOL_18 = 18;
    public static final int TOOL_19 = 19;
    public static final int TOOL_20 = 20;
    public static final int TOOL_21 = 21;
    public static final int TOOL_22 = 22;

    public static final int TOOL_23 = 23;
    public static final int TOOL_24 = 24;


    public static final int TOOL_25 = 25;
    public static final int TOOL_26 = 26;
    public static final int TOOL_27 = 27;

    public static final int TOOL_28 = 28;

    public static final int TOOL_29 = 29;

    public static final int TOOL_30 = 30;


    public static final int TOOL_31 = 31;

    public static final int TOOL_32 = 32;

    public static final int TOOL_33 = 33;

    public static final int TOOL_34 = 34;

    public static final int TOOL_35 = 35;


    public static final int TOOL_36 = 36;


    public static final int TOOL_37 = 37;

    public static final int TOOL_38 = 38;

    public static final int TOOL_39 = 39;


    public static final int TOOL_40 = 40;

    public static final int TOOL_41 = 41;

    public static final int TOOL_42 = 42;
    public static final int TOOL_43 = 43;

    public static final int TOOL_44 = 44;
    public static final int TOOL_45 = 45;

    public static final int TOOL_46 = 46;
    public static final int TOOL_47 = 47;

    public static final int TOOL_48 = 48;

    public static final int TOOL_49 = 49;

    public static final int TOOL_50 = 50;

    public static final int TOOL_51 = 51;

    public static final int TOOL_52 = 52;

    public static final int TOOL_53 = 53;

    public static final int TOOL_54 = 54;

    /**
     * TOOL_55 is the highest id. A new id should take 56 so that no two tools share a number and
     * the run stays without gaps.
     */
    public static final int TOOL_55 = 55;
}
