// Stand-in for the MiLink SDK's connect-status listener (com.mi.milink.sdk.callback), which no registry serves.
package com.mi.milink.sdk.callback;

public interface OnConnectStatusListener {
    void onConnecting(int state, boolean waiting);
}
