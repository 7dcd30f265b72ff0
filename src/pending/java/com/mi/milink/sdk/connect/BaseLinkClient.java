/*
 * Holds the state shared by a link client: its options, the interceptor and event-listener factory
 * lists, a failure counter, a monitor flag and the last reported login status. The counters and
 * flags are atomic so several threads can read and update them without locks. Subclasses implement
 * LinkClientApi on top of this; the base decides whether a direct link is allowed and passes login
 * status changes on to the ClientStateListener.
 */
package com.mi.milink.sdk.connect;

import androidx.annotation.NonNull;

import com.mi.milink.core.Interceptor;
import com.mi.milink.core.LinkEventListener;
import com.mi.milink.sdk.data.LoginStatus;
import com.mi.milink.sdk.data.MiLinkOptions;
import com.mi.milink.sdk.dispatch.LinkConnection;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseLinkClient implements LinkClientApi {

    public final AtomicInteger failureCount = new AtomicInteger(0);
    public final AtomicBoolean monitorEnabled = new AtomicBoolean(false);

    @NonNull
    public final MiLinkOptions options;
    @NonNull
    public final List<Interceptor> interceptors;
    @NonNull
    public final List<LinkEventListener.Factory> listenerFactories;
    public final AtomicInteger loginStatus = new AtomicInteger(LoginStatus.UNLOGIN.getStatus());
    @NonNull
    public final ClientStateListener clientStateListener;

    public BaseLinkClient(@NonNull MiLinkOptions options,
                          @NonNull List<Interceptor> interceptors,
                          @NonNull List<LinkEventListener.Factory> listenerFactories,
                          @NonNull ClientStateListener clientStateListener) {
        this.options = options;
        this.interceptors = interceptors;
        this.listenerFactories = listenerFactories;
        this.clientStateListener = clientStateListener;
        failureCount.getAndSet(0);
    }

    /**
     * Direct linking is always allowed while monitoring is off; with monitorEnabled true, only
     * link mode 1 allows it.
     */
    public boolean isDirectLinkAllowed() {
        boolean canDirectConnect = true;
        if (monitorEnabled.get()) {
            canDirectConnect = options.getLinkMode() == 1;
        }
        return canDirectConnect;
    }

    /**
     * 长链状态监听
     */
    public void onLoginStatusChanged(LinkConnection linkConnection, LoginStatus status) {
        // A null status is dropped without touching the stored value or calling the listener.
        if (status == null) {
            return;
        }

        // The listener fires only on a change. The stored value is swapped atomically before the
        // callback, so the same status arriving again is not reported twice.
        if (loginStatus.getAndSet(status.getStatus()) != status.getStatus()) {
            clientStateListener.onLoginStatusChanged(linkConnection, status);
        }
    }

}
