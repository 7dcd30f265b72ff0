package com.ralsato.common_utils.gpuimage.util;

/** A quarter-turn rotation of a texture; the names match GPUImage's Rotation. */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    /** The rotation in degrees. */
    public int asInt() {
        return ordinal() * 90;
    }

    /** The rotation for 0, 90, 180 or 270 degrees; any other value throws. */
    public static Rotation fromInt(int rotation) {
        switch (rotation) {
            case 0:
                return NORMAL;
            case 90:
                return ROTATION_90;
            case 180:
                return ROTATION_180;
            case 270:
                return ROTATION_270;
            case 360:
                return NORMAL;
            default:
                throw new IllegalStateException(rotation + " is an unknown rotation. Needs to be either 0, 90, 180 or 270!");
        }
    }
}
