/*
 * Holds 56 int constants, ID_0 through ID_55, each equal to the number in its own name, so the
 * values run from 0 to 55 with no gaps and no duplicates.
 */
package app.constants;

/**
 * Only static final fields live here; the class is neither final nor given a private constructor,
 * so it can be instantiated or subclassed, though none of its members needs an instance.
 */
public class MenuIds {
    /**
     * Each field is a compile-time constant, so its value is copied into every class that reads
     * it, and changing a number here takes effect only after those readers are recompiled too.
     */
    public static final int ID_0 = 0;
    public static final int ID_1 = 1;
    public static final int ID_2 = 2;
    public static final int ID_3 = 3;
    public static final int ID_4 = 4;
    public static final int ID_5 = 5;
    public static final int ID_6 = 6;
    public static final int ID_7 = 7;
    public static final int ID_8 = 8;
    public static final int ID_9 = 9;
    public static final int ID_10 = 10;
    public static final int ID_11 = 11;
    public static final int ID_12 = 12;
    public static final int ID_13 = 13;
    public static final int ID_14 = 14;
    public static final int ID_15 = 15;
    public static final int ID_16 = 16;
    public static final int ID_17 = 17;
    public static final int ID_18 = 18;
    public static final int ID_19 = 19;
    public static final int ID_20 = 20;
    public static final int ID_21 = 21;
    public static final int ID_22 = 22;
    public static final int ID_23 = 23;
    public static final int ID_24 = 24;
    public static final int ID_25 = 25;
    public static final int ID_26 = 26;
    public static final int ID_27 = 27;
    public static final int ID_28 = 28;
    public static final int ID_29 = 29;
    public static final int ID_30 = 30;
    public static final int ID_31 = 31;
    public static final int ID_32 = 32;
    public static final int ID_33 = 33;
    public static final int ID_34 = 34;
    public static final int ID_35 = 35;
    public static final int ID_36 = 36;
    public static final int ID_37 = 37;
    public static final int ID_38 = 38;
    public static final int ID_39 = 39;
    public static final int ID_40 = 40;
    public static final int ID_41 = 41;
    public static final int ID_42 = 42;
    public static final int ID_43 = 43;
    public static final int ID_44 = 44;
    public static final int ID_45 = 45;
    public static final int ID_46 = 46;
    public static final int ID_47 = 47;
    public static final int ID_48 = 48;
    public static final int ID_49 = 49;
    public static final int ID_50 = 50;
    public static final int ID_51 = 51;
    public static final int ID_52 = 52;
    public static final int ID_53 = 53;
    public static final int ID_54 = 54;
    /**
     * ID_55 = 55 closes the range, so the largest value any of these constants can take is 55 and
     * the count is one more than that.
     */
    public static final int ID_55 = 55;
}
