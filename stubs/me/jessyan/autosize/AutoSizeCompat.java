// Stand-in for AndroidAutoSize's AutoSizeCompat (me.jessyan:autosize, JitPack only): the calls that
// would rescale the density of a Resources to the design width; this stand-in rescales nothing.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
    }
}
