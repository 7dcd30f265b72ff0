package app.webview;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

/**
 * The web view of a feedback page that hosts its JavaScript plugins; activity is the page it
 * sits in (null when built from another context).
 */
public class PluginHost extends WebView {
    public Activity activity;

    public PluginHost(Context context) {
        super(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }
}
