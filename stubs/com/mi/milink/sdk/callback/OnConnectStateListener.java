// Stand-in for the MiLink SDK's connect-state listener (com.mi.milink.sdk.callback), which no registry serves.
package com.mi.milink.sdk.callback;

public interface OnConnectStateListener {
    void onWaitingConnect(int state);
}
