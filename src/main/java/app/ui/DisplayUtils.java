package app.ui;

import android.content.Context;

import com.ralsato.common_utils.DensityUtils;

/** Screen sizes in pixels (dp conversion by the project's DensityUtils). */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, double dp) {
        return DensityUtils.dp2px(context, (float) dp);
    }
}
