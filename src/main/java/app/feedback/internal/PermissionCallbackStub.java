/*
 * Permission callback whose constructor and result handler both do nothing.
 */
package app.feedback.internal;

public class PermissionCallbackStub implements PermissionCallback {
    public PermissionCallbackStub(CallbackRegistry callbackRegistry) {
    }

    @Override
    public void onPermissionResult(int result) {
    }
}
