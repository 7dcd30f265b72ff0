package app.feedback.internal;

import android.content.Context;

import app.permission.PermissionCallback;
import app.webview.PluginHost;

/**
 * On start, forwards every captured argument to PermissionManager.requestPermissionsOn; on
 * failure, it requests nothing.
 */
public class RecorderStartTask implements PermissionCallback {
    public final PermissionManager starter;
    public final PluginHost request;
    public final Context context;
    public final String[] permissions;
    public final PluginMessageHandler resultCallback;

    public RecorderStartTask(PermissionManager starter, PluginHost request,
                             Context context, String[] permissions,
                             PluginMessageHandler resultCallback) {
        this.starter = starter;
        this.request = request;
        this.context = context;
        this.permissions = permissions;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onStart() {
        PermissionManager.requestPermissionsOn(starter, request, context, permissions, resultCallback);
    }

    @Override
    public void onFailure() {
        // -1 is the only code this class reports, and resultCallback must be non-null here.
        resultCallback.onResult(-1);
    }
}
