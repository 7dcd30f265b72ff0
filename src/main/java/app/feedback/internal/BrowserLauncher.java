/*
 * Opens a URL in CustomHybirdActivity, passing it under the intent extra key "URL".
 */
package app.feedback.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.feedback.windvane.CustomHybirdActivity;

public class BrowserLauncher {

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, CustomHybirdActivity.class);
        intent.putExtra("UR" + "L", url);
        // When the context is not an Activity, an extra launch flag is set on the intent before
        // the start call.
        if (!(context instanceof Activity)) {
            intent.setFlags(268435456);
        }
        context.startActivity(intent);
    }
}
