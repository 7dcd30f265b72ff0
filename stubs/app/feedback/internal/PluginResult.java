// Stand-in for the Aliyun feedback SDK (not served by any registry): a plugin's answer, a bridge result with a status.
package app.feedback.internal;

public class PluginResult extends BridgeResult {
    public void setStatus(String status) {
        setError(status);
    }
}
