/*
 * Holds the four int constants 0 through 3, plus one shared instance through which they can also
 * be reached.
 */
package com.faceunity.core.model.makeup;

public final class MakeupFeatureA {

    public static final int VALUE_0 = 0;

    public static final int VALUE_1 = 1;

    public static final int VALUE_2 = 2;

    public static final int VALUE_3 = 3;

    public static final MakeupFeatureA INSTANCE = new MakeupFeatureA();
}
