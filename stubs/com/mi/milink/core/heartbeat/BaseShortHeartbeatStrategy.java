// Stand-in for the MiLink SDK's short-connection heartbeat base (com.mi.milink.core.heartbeat), which no
// registry serves: holds the client id and keep-alive; a dead heartbeat is told to no one (nothing reconnects).
package com.mi.milink.core.heartbeat;

public abstract class BaseShortHeartbeatStrategy {
    private final int id;
    protected final int shortKeepAlive;

    public BaseShortHeartbeatStrategy(int id, int shortKeepAlive) {
        this.id = id;
        this.shortKeepAlive = shortKeepAlive;
    }

    public int getId() {
        return id;
    }

    public void notifyHeartbeatDead() {
    }

    public abstract boolean isHeartbeatTimeout();

    public abstract void resetDeadTimer();

    public abstract void startHeartbeatEngine();

    public abstract void stopHeartbeatEngine();
}
