// Stand-in for com.huawei.hms.videoeditor.sdk.effects.SdkAbility of the Huawei video editor SDK,
// which no registry serves: the ability SDK's singleton; init loads no engine.
package com.huawei.hms.videoeditor.sdk.effects;

public final class SdkAbility {
    private static final SdkAbility INSTANCE = new SdkAbility();
    private boolean initialized;

    private SdkAbility() {
    }

    public static SdkAbility getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }
}
