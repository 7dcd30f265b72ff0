/*
 * Declares the int constants 0, 2, 3, 6 and 7, which are not a contiguous range, plus one shared
 * instance.
 */
package com.faceunity.core.model.makeup;

public final class MakeupFeatureC {
    public static final int VALUE_0 = 0;

    public static final int VALUE_2 = 2;

    public static final int VALUE_7 = 7;

    public static final int VALUE_3 = 3;

    public static final int VALUE_6 = 6;


    public static final MakeupFeatureC INSTANCE = new MakeupFeatureC();
}
