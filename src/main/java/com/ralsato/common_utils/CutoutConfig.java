package com.ralsato.common_utils;

/** The app settings that the cutout and start screens read (kept in AppSettings' store). */
public final class CutoutConfig {
    private final AppSettings settings = new AppSettings();

    /** True until the privacy policy has been agreed to. */
    public boolean isShowPrivacyPolicyAgree() {
        return settings.isShowPrivacyPolicyAgree();
    }

    public CutoutConfig incrementEnterAppNum() {
        settings.incrementEnterAppNum();
        return this;
    }

    public int getEnterAppNum() {
        return settings.getEnterAppNum();
    }
}
