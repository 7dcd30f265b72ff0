// Stand-in for the MiLink SDK's connection manager (com.mi.milink.sdk.ConnectionManager), which no registry
// serves: only the listener sets that ConnectStateNotifier tells; nothing connects.
package com.mi.milink.sdk;

import com.mi.milink.sdk.callback.OnConnectStateListener;
import com.mi.milink.sdk.callback.OnConnectStatusListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ConnectionManager {
    public final Set<OnConnectStateListener> connectStateListeners = new CopyOnWriteArraySet<>();
    public final Set<OnConnectStatusListener> connectStatusListeners = new CopyOnWriteArraySet<>();
}
