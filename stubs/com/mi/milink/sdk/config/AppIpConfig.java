// Stand-in for com.mi.milink.sdk.config.AppIpConfig, part of the MiLink SDK (vendor) that no
// registry serves: a host name and its server addresses.
package com.mi.milink.sdk.config;

import com.mi.milink.sdk.data.ServerProfile;

public class AppIpConfig {
    private final String host;
    private final ServerProfile[] profiles;

    public AppIpConfig(String host, ServerProfile[] profiles) {
        this.host = host;
        this.profiles = profiles;
    }
}
