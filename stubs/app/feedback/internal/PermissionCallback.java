// Stand-in for the Aliyun feedback SDK (not served by any registry): the answer of a permission request (0 granted, -1 refused).
package app.feedback.internal;

public interface PermissionCallback extends PluginMessageHandler {
    void onPermissionResult(int result);

    @Override
    default void onResult(int result) {
        onPermissionResult(result);
    }
}
