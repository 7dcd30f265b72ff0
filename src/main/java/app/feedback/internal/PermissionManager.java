/*
 * Runs runtime permission requests and routes each answer back to the callback that asked for it.
 * A request either goes to a RequestHandler registered under its tag or straight to
 * requestPermissionsNow. requestPermissionsNow stores the callback under a fresh request code and
 * asks a fragment or an activity. Answers reach callbacks only through handleResult, which
 * delivers them on the main thread.
 */
package app.feedback.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;

import app.permission.PermissionHost;
import app.permission.RequestHandler;
import app.webview.PluginHost;

public class PermissionManager {
    /**
     * Pending callbacks keyed by request code; an entry lives from requestPermissionsNow until
     * handleResult or an immediate failure removes it.
     */
    public final SparseArray callbacks = new SparseArray();
    public PermissionHost host;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * RequestHandlers keyed by tag, which requestPermissions2 consults before asking the system
     * directly.
     */
    public final HashMap requests = new HashMap();
    public int requestCode = 0;

    public static void requestDirectly(PermissionManager manager, PluginHost pluginHost, Context activity, String[] permissions, PermissionCallback callback) {
        manager.requestPermissionsNow(pluginHost, activity, permissions, callback);
    }

    public static void requestPermissionsOn(PermissionManager manager, PluginHost pluginHost, Context activity, String[] permissions, PluginMessageHandler callback) {
        // Adapts the handler to PermissionCallback by binding its onResult method.
        manager.requestPermissionsNow(pluginHost, activity, permissions, callback::onResult);
    }

    public PermissionHost getHost() {
        return this.host;
    }

    public void removeRequest(String tag) {
        this.requests.remove(tag);
    }

    public void putRequest(String tag, RequestHandler requestHandler) {
        this.requests.put(tag, requestHandler);
    }

    public void setHost(PermissionHost host2) {
        this.host = host2;
    }

    public void requestPermissions2(final PluginHost pluginHost, final Context activity, String tag, final String[] permissions, final PermissionCallback callback) {
        RequestHandler requestHandler = (RequestHandler) this.requests.get(tag);
        // The handler decides whether and when to continue; it receives a RecorderStartTask built
        // from the same host, context, permissions and callback.
        if (requestHandler != null) {
            requestHandler.handle(activity, tag, permissions, new RecorderStartTask(this, pluginHost, activity, permissions, callback));
        } else {
            this.requestPermissionsNow(pluginHost, activity, permissions, callback);
        }
    }

    public final void requestPermissionsNow(PluginHost pluginHost, Context activity, String[] permissions, PermissionCallback callback) {
        // A null context fails at once with -1 and uses up no request code.
        if (activity == null) {
            callback.onPermissionResult(-1);
            return;
        }
        // request codes cycle through 8000..8999
        int requestCode2 = (this.requestCode++ % 1000) + 8000;
        // For example, a counter of 1234 yields code 8234 and moves the counter to 1235. The
        // callback is stored before the request goes out so that handleResult can find it by code.
        this.callbacks.put(requestCode2, callback);
        Object hostContainer = pluginHost.getContainer();
        // Without a container, only an Activity context can ask, and any other context gets -1
        // right away. With a container, the order tried is an androidx Fragment, then a platform
        // Fragment, then an Activity container, and only after those the activity argument.
        if (hostContainer == null) {
            if (activity instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) activity, permissions, requestCode2);
            } else {
                this.callbacks.remove(requestCode2);
                callback.onPermissionResult(-1);
            }
        } else if (hostContainer instanceof Fragment) {
            ((Fragment) hostContainer).requestPermissions(permissions, requestCode2);
        } else if (hostContainer instanceof android.app.Fragment) {
            ((android.app.Fragment) hostContainer).requestPermissions(permissions, requestCode2);
        } else if (hostContainer instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) hostContainer, permissions, requestCode2);
        } else if (activity instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) activity, permissions, requestCode2);
        }
    }

    public boolean handleResult(int requestCode2, String[] permissions, int[] grantResults) {
        // Unknown codes return false, including codes already answered. A known code is removed
        // before its answer is posted, so each callback runs at most once.
        if (this.callbacks.indexOfKey(requestCode2) < 0) {
            return false;
        }
        PermissionCallback callback = (PermissionCallback) this.callbacks.get(requestCode2);
        this.callbacks.remove(requestCode2);
        this.mainHandler.post(new PermissionResultRunnable(this, grantResults, callback));
        return true;
    }
}
