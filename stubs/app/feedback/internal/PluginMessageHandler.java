// Stand-in for the Aliyun feedback SDK (not served by any registry): the page's answer channel of a permission request.
package app.feedback.internal;

public interface PluginMessageHandler extends ResultCallback {
}
