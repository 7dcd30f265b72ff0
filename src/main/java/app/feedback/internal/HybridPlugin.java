/*
 * Base for plugins driven by a web page host. init hands over the context and host, and execute
 * receives an action name, a parameter string and a callback. The two result hooks do nothing by
 * default.
 */
package app.feedback.internal;

import android.content.Context;
import android.content.Intent;

import app.webview.PluginHost;

public abstract class HybridPlugin {
    public Context context;
    public PluginHost host;
    public boolean enabled = true;

    public abstract boolean execute(String str, String str2, PluginCallback pluginCallback);

    /**
     * Besides disabling the plugin, this drops the context reference, but the host reference is
     * kept.
     */
    public void release() {
        this.enabled = false;
        this.context = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void init(Context context2, PluginHost host2) {
        this.context = context2;
        this.host = host2;
    }

    public void disable() {
        this.enabled = false;
    }

    public void enable() {
        this.enabled = true;
    }
}
