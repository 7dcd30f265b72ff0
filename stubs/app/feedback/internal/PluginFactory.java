// Stand-in for the Aliyun feedback SDK (not served by any registry): makes the plugins by name. No plugin is registered: it answers none.
package app.feedback.internal;

import android.content.Context;
import app.webview.PluginHost;

public class PluginFactory {
    public static Object create(String name, Context context, PluginHost host) {
        return null;
    }
}
