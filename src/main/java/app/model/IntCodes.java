/*
 * Integer codes from 0 to 5; CODE_3 and CODE_3B share the value 3, so no comparison or switch can
 * tell them apart.
 */
package app.model;

public final class IntCodes {

    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_3 = 3;
    public static final int CODE_3B = 3;
    public static final int CODE_2 = 2;

    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;


}
