// Stand-in for AndroidAutoSize's AutoSize (me.jessyan:autosize, JitPack only): the system density
// before any rescaling.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSize {
    public static float srcDensity = Resources.getSystem().getDisplayMetrics().density;

    private AutoSize() {
    }
}
