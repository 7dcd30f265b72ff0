/*
 * Holds fifty-six int constants with the values 0 through 55, each equal to the number in its
 * name. They are listed in the text order of their names, not in numeric order.
 */
package com.ralsato.knockout;

public class IdConstants {
    /**
     * These are static final ints with constant initializers, so they are compile-time constants.
     * Java copies the value into every class that reads them, which means a change here reaches
     * other classes only after they are recompiled.
     */
    public static final int CONST_VALUE_0 = 0;
    public static final int CONST_VALUE_1 = 1;
    public static final int CONST_VALUE_10 = 10;
    public static final int CONST_VALUE_11 = 11;
    public static final int CONST_VALUE_12 = 12;
    public static final int CONST_VALUE_13 = 13;
    public static final int CONST_VALUE_14 = 14;
    public static final int CONST_VALUE_15 = 15;
    public static final int CONST_VALUE_16 = 16;
    public static final int CONST_VALUE_17 = 17;
    public static final int CONST_VALUE_18 = 18;
    public static final int CONST_VALUE_19 = 19;
    /**
     * Text ordering puts 2 after 19 and 10 after 1. The values still run from 0 to 55 with no
     * gaps, so find a constant by its name, not by its position.
     */
    public static final int CONST_VALUE_2 = 2;
    public static final int CONST_VALUE_20 = 20;
    public static final int CONST_VALUE_21 = 21;
    public static final int CONST_VALUE_22 = 22;
    public static final int CONST_VALUE_23 = 23;
    public static final int CONST_VALUE_24 = 24;
    public static final int CONST_VALUE_25 = 25;
    public static final int CONST_VALUE_26 = 26;
    public static final int CONST_VALUE_27 = 27;
    public static final int CONST_VALUE_28 = 28;
    public static final int CONST_VALUE_29 = 29;
    public static final int CONST_VALUE_3 = 3;
    public static final int CONST_VALUE_30 = 30;
    public static final int CONST_VALUE_31 = 31;
    public static final int CONST_VALUE_32 = 32;
    public static final int CONST_VALUE_33 = 33;
    public static final int CONST_VALUE_34 = 34;
    public static final int CONST_VALUE_35 = 35;
    public static final int CONST_VALUE_36 = 36;
    public static final int CONST_VALUE_37 = 37;
    public static final int CONST_VALUE_38 = 38;
    public static final int CONST_VALUE_39 = 39;
    public static final int CONST_VALUE_4 = 4;
    public static final int CONST_VALUE_40 = 40;
    public static final int CONST_VALUE_41 = 41;
    public static final int CONST_VALUE_42 = 42;
    public static final int CONST_VALUE_43 = 43;
    public static final int CONST_VALUE_44 = 44;
    public static final int CONST_VALUE_45 = 45;
    public static final int CONST_VALUE_46 = 46;
    public static final int CONST_VALUE_47 = 47;
    public static final int CONST_VALUE_48 = 48;
    public static final int CONST_VALUE_49 = 49;
    /**
     * The 50s stop at CONST_VALUE_55, the largest value defined.
     */
    public static final int CONST_VALUE_5 = 5;
    public static final int CONST_VALUE_50 = 50;
    public static final int CONST_VALUE_51 = 51;
    public static final int CONST_VALUE_52 = 52;
    public static final int CONST_VALUE_53 = 53;
    public static final int CONST_VALUE_54 = 54;
    public static final int CONST_VALUE_55 = 55;
    public static final int CONST_VALUE_6 = 6;
    public static final int CONST_VALUE_7 = 7;
    public static final int CONST_VALUE_8 = 8;
    public static final int CONST_VALUE_9 = 9;
}
