// Stand-in for com.mi.milink.sdk.data.ServerProfile, part of the MiLink SDK (vendor) that no
// registry serves: one server address (MiLink is never connected).
package com.mi.milink.sdk.data;

public class ServerProfile {
    private final String host;
    private final int port;
    private final int protocol;
    private final int type;

    public ServerProfile(String host, int port, int protocol, int type) {
        this.host = host;
        this.port = port;
        this.protocol = protocol;
        this.type = type;
    }

    public String getServerIp() { return host; }
    public int getServerPort() { return port; }
}
