/*
 * On click, runs the stored script in the host's page by loading it as a javascript: URL, with no
 * escaping of the text.
 */
package app.feedback.internal;

import android.view.View;

import app.webview.PluginHost;

public class ScriptClickListener implements View.OnClickListener {
    public final PluginHost host;
    public final String script;

    public ScriptClickListener(PluginHost host, String script) {
        this.host = host;
        this.script = script;
    }

    @Override
    public void onClick(View view) {
        String url = "javascript:"+this.script;
        this.host.loadUrl(url);
    }
}
