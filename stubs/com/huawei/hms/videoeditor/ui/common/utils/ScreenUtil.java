// Stand-in for com.huawei.hms.videoeditor.ui.common.utils.ScreenUtil of the Huawei video editor kit
// UI, which no registry serves: dp to pixels and the screen width, from the system display metrics.
package com.huawei.hms.videoeditor.ui.common.utils;

import android.content.Context;
import android.content.res.Resources;

public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
