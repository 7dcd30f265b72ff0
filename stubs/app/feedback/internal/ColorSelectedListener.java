// Stand-in for the Aliyun feedback SDK (not served by any registry): the bridge that runs a page's plugin call; no page calls here, so nothing runs.
package app.feedback.internal;

public class ColorSelectedListener {
    public static void runPlugin(ColorSelectedListener listener, PluginHolder holder, String action) {
    }
}
