// Stands in for the Aliyun feedback SDK's device-parameter collector (no registry serves the SDK):
// the query parameters that FeedbackConfig appends to the feedback page's address.
package app.feedback.internal;

import android.content.Context;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ContextParams {

    private ContextParams() {
    }

    /** The device and app values, never null (empty when unknown). */
    public static Map<String, String> getParams(Context context) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("os", "android");
        params.put("osVersion", String.valueOf(Build.VERSION.RELEASE));
        params.put("model", String.valueOf(Build.MODEL));
        String version = "";
        try {
            version = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception ignored) {
        }
        params.put("appVersion", version);
        return params;
    }
}
