/*
 * A Runnable that, each time it runs, passes its one fixed state value to every non-null listener
 * in the client's two listener collections: first to each state listener as a waiting-connect
 * notice, then to each status listener as connecting with the flag true.
 */
package com.mi.milink.sdk;

import com.mi.milink.sdk.callback.OnConnectStateListener;
import com.mi.milink.sdk.callback.OnConnectStatusListener;

public class ConnectStateNotifier implements Runnable {

    public final ConnectionManager client;
    public final int state;

    public ConnectStateNotifier(final ConnectionManager client, final int state) {
        this.client = client;
        this.state = state;
    }

    @Override
    public void run() {
        for (OnConnectStateListener listener : client.connectStateListeners) {
            if (listener != null) {
                listener.onWaitingConnect(state);
            }
        }
        for (OnConnectStatusListener listener : client.connectStatusListeners) {
            if (listener != null) {
                listener.onConnecting(state, true);
            }
        }
    }
}
