// Stand-in for com.mi.milink.sdk.data.ClientAppInfo, part of the MiLink SDK (vendor) that no
// registry serves: the client's MiLink set-up.
package com.mi.milink.sdk.data;

import com.mi.milink.sdk.config.AppIpConfig;

public class ClientAppInfo {
    private String releaseChannel;

    public String getReleaseChannel() { return releaseChannel; }

    public static class Builder {
        private final ClientAppInfo info = new ClientAppInfo();

        /**
         * This stub keeps only the release channel, while MiLink's builder also stores the app id
         * and other settings.
         */
        public Builder(int appId) { }

        public Builder setAppName(String name) { return this; }
        public Builder setPackageName(String name) { return this; }
        public Builder setReleaseChannel(String channel) { info.releaseChannel = channel; return this; }
        public Builder setIPConfig(AppIpConfig config) { return this; }
        public Builder setVersionName(String name) { return this; }
        public Builder setVersionCode(int code) { return this; }
        public Builder setLinkMode(int mode) { return this; }
        public Builder setQoSEnable(boolean enable) { return this; }
        public ClientAppInfo build() { return info; }
    }
}
