// Stand-in for com.mi.milink.sdk.base.GlobalCompat, part of the MiLink SDK (vendor) that no registry
// serves: MiLink is not started, so no connection is ever made to its servers.
package com.mi.milink.sdk.base;

import android.app.Application;

import com.mi.milink.sdk.data.ClientAppInfo;

public class GlobalCompat {
    public static void init(Application application, ClientAppInfo info, Object initCallback) { }
}
