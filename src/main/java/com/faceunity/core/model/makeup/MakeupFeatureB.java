/*
 * Defines the seven consecutive int constants 0 to 6 and one shared instance; the class has no
 * state or behavior beyond these values.
 */
package com.faceunity.core.model.makeup;

public final class MakeupFeatureB {

    public static final int VALUE_0 = 0;

    public static final int VALUE_1 = 1;

    public static final int VALUE_2 = 2;

    public static final int VALUE_3 = 3;

    public static final int VALUE_4 = 4;

    public static final int VALUE_5 = 5;

    public static final int VALUE_6 = 6;

    public static final MakeupFeatureB INSTANCE = new MakeupFeatureB();
}
