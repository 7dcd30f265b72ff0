// Stand-in for com.xiaomi.gamecenter.sdk.robust.MiPatchInfoProvider, part of the Xiaomi Robust
// hot-fix library (vendor) that no registry serves: what the patch server would be told about the
// app (no patches are ever loaded).
package com.xiaomi.gamecenter.sdk.robust;

import java.util.HashMap;

public interface MiPatchInfoProvider {
    String getAppId();
    HashMap<String, String> getProperties();
    String getExtra();
    boolean isTestEnvironment();
    String getVersionCode();
}
