/*
 * Holds integer constants whose values equal their name suffixes, from 1 to 29. Nothing here gives
 * them a meaning, and they are not declared in numeric order.
 */
package app.codes;

public class NumericCodes {
    public static final int VALUE_1 = 1;
    /**
     * VALUE_29 sits between VALUE_1 and VALUE_2, and VALUE_27 and VALUE_28 are interleaved further
     * down, so scan the whole list before adding a number to avoid a duplicate.
     */
    public static final int VALUE_29 = 29;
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
    public static final int VALUE_27 = 27;
    public static final int VALUE_18 = 18;
    public static final int VALUE_28 = 28;
    public static final int VALUE_19 = 19;
    public static final int VALUE_20 = 20;
    public static final int VALUE_21 = 21;
    public static final int VALUE_22 = 22;
    public static final int VALUE_23 = 23;
    public static final int VALUE_24 = 24;
    public static final int VALUE_25 = 25;
    public static final int VALUE_26 = 26;
}
