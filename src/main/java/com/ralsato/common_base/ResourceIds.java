/*
 * Integer constants BINDING_ID_0 to BINDING_ID_55, each equal to the number in its name, with no
 * gaps or duplicates. They are compile-time constants, so code that uses them has the values
 * inlined and must be recompiled if a value changes.
 */
package com.ralsato.common_base;

public class ResourceIds {

    /**
     * Declarations follow the text sort order of the names, not numeric order: BINDING_ID_1 is
     * followed by BINDING_ID_10 to BINDING_ID_19 before BINDING_ID_2 appears.
     */
    public static final int BINDING_ID_0 = 0;

    public static final int BINDING_ID_1 = 1;

    public static final int BINDING_ID_10 = 10;

    public static final int BINDING_ID_11 = 11;

    public static final int BINDING_ID_12 = 12;

    public static final int BINDING_ID_13 = 13;

    public static final int BINDING_ID_14 = 14;

    public static final int BINDING_ID_15 = 15;

    public static final int BINDING_ID_16 = 16;

    public static final int BINDING_ID_17 = 17;

    public static final int BINDING_ID_18 = 18;

    public static final int BINDING_ID_19 = 19;

    /**
     * BINDING_ID_2 comes after BINDING_ID_19 because of that text ordering; each single digit is
     * followed by the two-digit ids that start with it.
     */
    public static final int BINDING_ID_2 = 2;

    public static final int BINDING_ID_20 = 20;

    public static final int BINDING_ID_21 = 21;

    public static final int BINDING_ID_22 = 22;

    public static final int BINDING_ID_23 = 23;

    public static final int BINDING_ID_24 = 24;

    public static final int BINDING_ID_25 = 25;

    public static final int BINDING_ID_26 = 26;

    public static final int BINDING_ID_27 = 27;

    public static final int BINDING_ID_28 = 28;

    public static final int BINDING_ID_29 = 29;

    public static final int BINDING_ID_3 = 3;

    public static final int BINDING_ID_30 = 30;

    public static final int BINDING_ID_31 = 31;

    public static final int BINDING_ID_32 = 32;

    public static final int BINDING_ID_33 = 33;

    public static final int BINDING_ID_34 = 34;

    public static final int BINDING_ID_35 = 35;

    public static final int BINDING_ID_36 = 36;

    public static final int BINDING_ID_37 = 37;

    public static final int BINDING_ID_38 = 38;

    public static final int BINDING_ID_39 = 39;

    public static final int BINDING_ID_4 = 4;

    public static final int BINDING_ID_40 = 40;

    public static final int BINDING_ID_41 = 41;

    public static final int BINDING_ID_42 = 42;

    public static final int BINDING_ID_43 = 43;

    public static final int BINDING_ID_44 = 44;

    public static final int BINDING_ID_45 = 45;

    public static final int BINDING_ID_46 = 46;

    public static final int BINDING_ID_47 = 47;

    public static final int BINDING_ID_48 = 48;

    public static final int BINDING_ID_49 = 49;

    public static final int BINDING_ID_5 = 5;

    public static final int BINDING_ID_50 = 50;

    public static final int BINDING_ID_51 = 51;

    public static final int BINDING_ID_52 = 52;

    public static final int BINDING_ID_53 = 53;

    public static final int BINDING_ID_54 = 54;

    /**
     * 55 is the highest value in use, so 56 is the next unused one.
     */
    public static final int BINDING_ID_55 = 55;

    /**
     * The digits 6 to 9 have no two-digit ids after them, because the two-digit range ends at 55.
     */
    public static final int BINDING_ID_6 = 6;

    public static final int BINDING_ID_7 = 7;

    public static final int BINDING_ID_8 = 8;

    public static final int BINDING_ID_9 = 9;
}
