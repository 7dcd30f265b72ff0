package imageloader;

import android.content.Context;

/** dp to pixels for the image loader's corner radii. */
public final class Dimens {
    private Dimens() {
    }

    public static int toPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
