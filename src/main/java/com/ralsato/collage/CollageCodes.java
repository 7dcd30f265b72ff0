/*
 * Holds public integer constants whose values equal their name suffixes, 0 through 55, plus
 * ALL_FIELDS, which shares the value 0 with VALUE_0.
 */
package com.ralsato.collage;

public class CollageCodes {

    /**
     * From here on each field's value is its suffix, so VALUE_n is always n.
     */
    public static final int VALUE_1 = 1;

    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;
    public static final int VALUE_5 = 5;
    public static final int VALUE_6 = 6;
    public static final int VALUE_7 = 7;
    public static final int VALUE_8 = 8;
    public static final int VALUE_9 = 9;
    public static final int VALUE_10 = 10;

    public static final int VALUE_11 = 11;
    public static final int VALUE_12 = 12;
    public static final int VALUE_13 = 13;

    public static final int VALUE_14 = 14;

    public static final int VALUE_15 = 15;

    public static final int VALUE_16 = 16;
    public static final int VALUE_17 = 17;
    public static final int VALUE_18 = 18;
    public static final int VALUE_19 = 19;
    public static final int VALUE_20 = 20;

    public static final int VALUE_21 = 21;
    public static final int VALUE_22 = 22;
    public static final int VALUE_23 = 23;
    public static final int VALUE_24 = 24;
    public static final int VALUE_25 = 25;
    public static final int VALUE_26 = 26;
    public static final int VALUE_27 = 27;
    public static final int VALUE_28 = 28;

    public static final int VALUE_29 = 29;

    public static final int VALUE_30 = 30;
    public static final int VALUE_31 = 31;
    public static final int VALUE_32 = 32;
    public static final int VALUE_33 = 33;
    public static final int VALUE_34 = 34;
    public static final int VALUE_35 = 35;
    public static final int VALUE_36 = 36;
    public static final int VALUE_37 = 37;
    public static final int VALUE_38 = 38;
    public static final int VALUE_39 = 39;
    public static final int VALUE_40 = 40;

    public static final int VALUE_41 = 41;

    public static final int VALUE_42 = 42;

    public static final int VALUE_43 = 43;

    public static final int VALUE_44 = 44;

    public static final int VALUE_45 = 45;

    public static final int VALUE_46 = 46;

    public static final int VALUE_47 = 47;

    public static final int VALUE_48 = 48;

    public static final int VALUE_49 = 49;

    /**
     * Unlike the other fields, VALUE_0 has no initializer and is assigned in the static block, so
     * it is not a compile-time constant. It cannot be a switch case label, and other classes read
     * it at run time instead of inlining it.
     */
    public static final int VALUE_0;

    public static final int VALUE_50 = 50;
    public static final int VALUE_51 = 51;
    public static final int VALUE_52 = 52;
    public static final int VALUE_53 = 53;
    public static final int VALUE_54 = 54;
    public static final int VALUE_55 = 55;

    /** The field id that marks every field of a binding changed (data binding's BR._all). */
    public static final int ALL_FIELDS = 0;

    static {
        // Runs once when the class initializes; after that VALUE_0 equals ALL_FIELDS, so comparing
        // against either gives the same 0.
        VALUE_0 = 0;
    }
}
