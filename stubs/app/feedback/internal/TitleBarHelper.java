// Stand-in for the Aliyun feedback SDK (not served by any registry): the red point of the feedback title bar. There is no title bar: nothing shows.
package app.feedback.internal;

import android.content.Context;

public class TitleBarHelper {
    public static void showRedPoint(Context context) {
    }

    public static void hideRedPoint(Context context) {
    }
}
