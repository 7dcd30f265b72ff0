/*
 * Runs a fast login off the caller's thread and acts on its result code. Code 1 wakes every thread
 * waiting on the ConnectionManager's monitor and then reports fastLoginStatus; code 2 hands off to
 * handleFastLoginFailure; any other code does neither. Afterwards, a pendingLoginStatus left on
 * the client is reported and then cleared while holding the client's lock.
 */
package com.mi.milink.sdk.connect;

import com.mi.milink.log.MiLinkLog;
import com.mi.milink.sdk.dispatch.LinkConnection;

public class FastLoginTask implements Runnable {

    public final ConnectionManager client;
    public final LinkConnection linkConnection;

    /**
     * Instantiates a new Fast login task.
     *
     * @param client         the client
     * @param linkConnection the link connection
     */
    public FastLoginTask(final ConnectionManager client, final LinkConnection linkConnection) {
        this.client = client;
        this.linkConnection = linkConnection;
    }


    @Override
    public void run() {
        int retCode = ConnectionManager.fastLogin(client, linkConnection);
        if (retCode == 1) {
            // notifyAll must be called while holding the client's monitor, and threads blocked in
            // wait() on the client resume only once this block exits.
            synchronized (client) {
                MiLinkLog.get(client.options.getId()).d("RealLink", "fastLoginAsync lock start.");
                client.notifyAll();
                MiLinkLog.get(client.options.getId()).d("RealLink", "fastLoginAsync lock end.");
            }
            // 回调登录成功
            client.onLoginStatusChanged(linkConnection, client.fastLoginStatus);
        } else if (retCode == 2) {
            client.handleFastLoginFailure();
        }

        // This runs for every result code, so a status queued while the login was in flight is
        // still delivered, and clearing it afterwards keeps it from being reported again.
        if (client.pendingLoginStatus != null) {
            client.onLoginStatusChanged(linkConnection, client.pendingLoginStatus);
            synchronized (client) {
                MiLinkLog.get(client.options.getId()).d("RealLink", "fastLoginAsync1 lock start.");
                client.pendingLoginStatus = null;
                MiLinkLog.get(client.options.getId()).d("RealLink", "FastLoginAsync1 lock end.");
            }
        }
    }
}
