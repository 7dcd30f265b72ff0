// Stand-in for the Xiaomi Robust hot-fix library (com.xiaomi.gamecenter.sdk.robust), not served by any registry.
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
}
