// Stand-in for the CC component bus library (com.billy.android:cc): CC's static entries under the
// short names that some callers use.
package com.billy.cc.core.component;

public final class u2bc_2 {
    private u2bc_2() {
    }

    public static void ʻˈ(IComponent component) {
        CC.registerComponent(component);
    }

    public static void ʻˎ(String callId, CCResult result) {
        CC.sendCCResult(callId, result);
    }
}
