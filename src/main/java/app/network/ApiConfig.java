package app.network;

import com.ralsato.account.net.NetUtils;

/**
 * Base URL of the account API (v2 services): the same one the v1 API reads, so the one setting
 * (the remote config's netip value) points both at a server.
 */
public class ApiConfig {
    public static String getBaseUrl() {
        return NetUtils.getBaseUrl();
    }
}
