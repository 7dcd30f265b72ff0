/*
 * Starts activities for callers and catches any exception, so a failed launch returns quietly, as
 * does a context that is not an Activity in the result variant.
 */
package app.feedback.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ActivityStarter {
    public static void startActivity(Context ctx, Intent intent) {
        try {
            ctx.startActivity(intent);
        } catch (Exception exception) {
        }
    }

    public static void startActivityForResult2(Context activityCtx, Intent intent, int requestCode) {
        try {
            ((Activity) activityCtx).startActivityForResult(intent, requestCode);
        } catch (Exception e) {
        }
    }
}
