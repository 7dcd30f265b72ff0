/*
 * Mutable record of a plugin call: plugin and action names, JSON arguments, callback id, the
 * reflected method with its target, and the host. Both constructors ignore their arguments and
 * leave every field null.
 */
package app.feedback.internal;

import java.lang.reflect.Method;

import app.webview.PluginHost;

public class PluginHolder {
    public String pluginName;
    public String actionName;
    public String argsJson;
    public String callbackId;
    public Method method;
    public Object target;
    public PluginHost host;

    public PluginHolder(ColorSelectedListener owner) {
    }

    // Overload taking an extra, unused marker argument.
    public PluginHolder(ColorSelectedListener owner, ReadyRunnable marker) {
        this(owner);
    }
}
