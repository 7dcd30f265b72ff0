/*
 * Keeps the app's persistent flags and counters in one MMKV store opened under the ID "app" when
 * an instance is built, so every instance reads and writes the same entries. Typed put and get
 * wrappers sit over that store. The put ones return this so writes can chain, and the feature
 * methods build on them with a key constant and a default. The default a reader passes decides
 * what a fresh install sees. Counters read the stored int and write it back plus one, and the
 * consume methods read a value and change it in the same call, so repeated calls give different
 * answers.
 */
package com.ralsato.common_utils;

import android.annotation.SuppressLint;

import com.tencent.mmkv.MMKV;

/**
 * app配置信息
 *
 */
public final class AppSettings {
    /**
     * Public and returned by getStorage, mmkv and getMmkv alike; assigning another store here
     * redirects every method of this instance to it.
     */
    public MMKV storage;

    public static String showFunGuideKey = "SHOW_FUN_GUIDE";
    public static String showGuideSubKey = "SHOW_GUIDE_SUB";
    public static String showSubAnimKey = "SHOW_SUB_ANIM";

    public void setShowFontTutorial(boolean showFontTutorial) {
        // Read back by isShowFontTutorial with default true, so the tutorial shows until false is
        // written.
        putBoolean(showFontTutorialKey, showFontTutorial);
    }

    public boolean isShowFontTutorial(){
        return getBooleanWithDefault(showFontTutorialKey, true);
    }

    public static String privacyPolicyAgreeKey = "SHOW_PRIVACY_POLICY_AGREE";

    public static String saveCutoutNumKey = "SAVE_CUTOUT_NUM";
    public static String savePortraitNumKey = "SAVE_PORTRAIT_NUM";
    public static String saveBlendNumKey = "SAVE_BLEND_NUM";
    /**
     * Holds the same string as saveBlendNumKey, so incrementSaveBlendNum and
     * incrementSaveBlendNumAlt add to one stored count and both getters return it.
     */
    public static String saveBlendNumAltKey = "SAVE_BLEND_NUM";
    public static String saveIdPhotoNumKey = "SAVE_ID_PHOTO_NUM";

    public static String enterAppNumKey = "ENTER_APP_NUM";

    public static final String firstCutoutBubbleKey = "isFirstCutoutShowBubble";

    public void setCutoutShowBackground(boolean show) {
        // The chained doNothing call has no effect; the put alone stores the flag, which
        // isCutoutShowBackground reads with default true.
        putBoolean(isCutoutShowBackgroundKey, show).doNothing();
    }

    public boolean isCutoutShowBackground() {
        return storage.decodeBool(isCutoutShowBackgroundKey, true);
    }

    public static final String isCutoutShowBackgroundKey = "isCutoutShowBackground";

    public static final String firstCutoutTutorialsKey = "isFirstCutoutTutorials";

    /**
     * Returns true only on the first call after install: a missing key reads as true and is then
     * overwritten with false, so every later call, here or through any other instance, returns
     * false.
     */
    public boolean consumeFirstCutoutTutorial() {
        boolean ret = storage.decodeBool(firstCutoutTutorialsKey, true);
        if (ret) {
            putBoolean(firstCutoutTutorialsKey, false).doNothingElse();
        }
        return ret;
    }

    /**
     * Same one-shot pattern as consumeFirstCutoutTutorial on its own key, so the bubble and the
     * tutorial are used up independently.
     */
    public boolean consumeFirstCutoutShowBubble() {
        boolean ret = storage.decodeBool(firstCutoutBubbleKey, true);
        if (ret) {
            putBoolean(firstCutoutBubbleKey, false).doNothingElse();
        }
        return ret;
    }

    public static final String draftDefaultCheckKey = "draftDefaultCheck";

    public boolean isDraftDefaultCheck() {
        return getBooleanWithDefault(draftDefaultCheckKey, false);
    }

    public void setDraftDefaultCheck(boolean draftDefaultCheck) {
        putBoolean(draftDefaultCheckKey, draftDefaultCheck);
    }

    public static final String stickerRestoredKey = "stickerHasBeenRestored";

    /**
     * One-way: nothing here writes false to this key, so once set, isStickerHasBeenRestored stays
     * true.
     */
    public void setStickerRestored() {
        putBoolean(stickerRestoredKey, true);
    }

    public boolean isStickerHasBeenRestored() {
        return storage.decodeBool(stickerRestoredKey, false);
    }

    public static final String showFontTutorialKey = "ShowFontTutorial";

    public static final String showCutoutResetBubbleKey = "ShowCutoutResetBubble";

    public void setShowCutoutResetBubble(boolean showCutoutResetBubble) {
        putBoolean(showCutoutResetBubbleKey, showCutoutResetBubble);
    }

    public boolean isShowCutoutResetBubble() {
        return getBooleanWithDefault(showCutoutResetBubbleKey, true);
    }

    public static final String idPhotoSaveNumKey = "IdPhotoSaveNum";

    /**
     * Allows a limited number of saves: with no stored value the count starts at 3, so calls
     * return true three times (3 to 2, 2 to 1, 1 to 0) and false from then on, without writing
     * again once at 0.
     */
    public boolean consumeIdPhotoSaveNum() {
        int times = getInt(idPhotoSaveNumKey, 3);
        if (times > 0) {
            putInt(idPhotoSaveNumKey, times - 1);
            return true;
        }
        return false;
    }

    @SuppressLint("ApplySharedPref")
    public AppSettings() {
        // MMKV must be initialized before this runs; mmkvWithID returns the store for "app",
        // creating it on first use.
        storage = MMKV.mmkvWithID("app");
    }

    /**
     * Each put writes straight to the store and returns this, so calls like putInt(a,
     * 1).putBoolean(b, true) chain.
     */
    public final AppSettings putString(String key, String value) {
        storage.encode(key, value);
        return this;
    }

    public AppSettings disableShowPrivacyPolicy() {
        return putBoolean(privacyPolicyAgreeKey, false);
    }

    public boolean isShowPrivacyPolicyAgree() {
        return getBooleanWithDefault(privacyPolicyAgreeKey, true);
    }

    public final String getString(String key, String _default) {
        return storage.decodeString(key, _default);
    }

    public final boolean getBooleanWithDefault(String key, boolean _default) {
        return storage.decodeBool(key, _default);
    }

    public final AppSettings putBoolean(String key, boolean value) {
        storage.encode(key, value);
        return this;
    }

    /**
     * With no caller default, MMKV returns false for a missing key, which the isCanSave and
     * collage checks rely on.
     */
    public final boolean getBoolean(String key) {
        return storage.decodeBool(key);
    }

    /**
     * Removes the entry, so later reads fall back to whatever default the caller passes.
     */
    private AppSettings delete(String key) {
        storage.removeValueForKey(key);
        return this;
    }

    public final AppSettings putInt(String key, int value) {
        storage.encode(key, value);
        return this;
    }

    public final int getInt(String key, int _default) {
        return storage.decodeInt(key, _default);
    }

    public final AppSettings putLong(String key, long value) {
        storage.encode(key, value);
        return this;
    }

    public final long getLong(String key, long _default) {
        return storage.decodeLong(key, _default);
    }

    public AppSettings disableFunGuide() {
        return putBoolean(showFunGuideKey, false);
    }

    public AppSettings setShowFunGuide(boolean show) {
        return putBoolean(showFunGuideKey, show);
    }

    /**
     * Defaults to false, so the guide shows only after setShowFunGuide(true); disableFunGuide
     * writes the same false the default already gives.
     */
    public boolean isShowFunGuide() {
        return getBooleanWithDefault(showFunGuideKey, false);
    }

    public AppSettings setShowSubAnim(boolean show) {
        return putBoolean(showSubAnimKey, show);
    }

    public boolean isShowSubAnim() {
        return getBooleanWithDefault(showSubAnimKey, false);
    }

    public AppSettings disableGuideSub() {
        return putBoolean(showGuideSubKey, false);
    }

    public boolean isShowGuideSub() {
        return getBooleanWithDefault(showGuideSubKey, false);
    }

    public static String maskClickKey = "MASK_CLICK";

    public AppSettings enableMaskClick() {
        return putBoolean(maskClickKey, true);
    }

    public boolean isMaskClick() {
        return getBooleanWithDefault(maskClickKey, false);
    }

    /**
     * Empty; chaining it or doNothingElse after a put only discards the returned AppSettings.
     */
    public void doNothing() {
    }

    public void doNothingElse() {
    }

    public MMKV getStorage() {
        return storage;
    }

    /** The same store, under the names the home page's button lists use. */
    public MMKV mmkv() {
        return storage;
    }

    public MMKV getMmkv() {
        return storage;
    }

    public AppSettings allowSaveCutout() {
        return putBoolean(canSaveCutoutKey, true);
    }

    public boolean isCanSaveCutout() {
        return getBoolean(canSaveCutoutKey);
    }

    public AppSettings allowSavePortrait() {
        return putBoolean(canSavePortraitKey, true);
    }

    public boolean isCanSavePortrait() {
        return getBoolean(canSavePortraitKey);
    }

    public AppSettings allowSaveBlend() {
        return putBoolean(canSaveBlendKey, true);
    }

    public AppSettings allowSaveIdPhoto() {
        return putBoolean(canSaveIdPhotoKey, true);
    }

    /**
     * Only the ID photo permission can be cleared again; the cutout, portrait and blend flags get
     * no write of false here.
     */
    public AppSettings disallowSaveIdPhoto() {
        return putBoolean(canSaveIdPhotoKey, false);
    }

    public boolean isCanSaveBlend() {
        return getBoolean(canSaveBlendKey);
    }

    public boolean isCanSaveIdPhoto() {
        return getBoolean(canSaveIdPhotoKey);
    }

    public static String canSaveCutoutKey = "IS_CAN_SAVE_CUTOUT";
    public static String canSavePortraitKey = "IS_CAN_SAVE_PORTRAIT";
    public static String canSaveBlendKey = "IS_CAN_SAVE_BLEND";
    public static String canSaveIdPhotoKey = "IS_CAN_SAVE_ID_PHOTO";
    public static final String idPhotoCameraTagDialogKey = "ID_PHOTO_CAMERA_TAG_DIALOG";

    /**
     * Counters start at 0 when absent; each increment reads the current value and writes it back
     * plus one, so the first call stores 1.
     */
    public AppSettings incrementSaveCutoutNum() {
        int num = getSaveCutoutNum();
        putInt(saveCutoutNumKey, num + 1);
        return this;
    }

    public int getSaveCutoutNum() {
        return getInt(saveCutoutNumKey, 0);
    }

    public AppSettings incrementSavePortraitNum() {
        int num = getSavePortraitNum();
        putInt(savePortraitNumKey, num + 1);
        return this;
    }

    public int getSavePortraitNum() {
        return getInt(savePortraitNumKey, 0);
    }

    public AppSettings incrementSaveBlendNum() {
        int num = getSaveBlendNum();
        putInt(saveBlendNumKey, num + 1);
        return this;
    }

    public int getSaveBlendNum() {
        return getInt(saveBlendNumKey, 0);
    }

    public AppSettings incrementSaveBlendNumAlt() {
        int alt = getSaveBlendNumAlt();
        putInt(saveBlendNumAltKey, alt + 1);
        return this;
    }

    public int getSaveBlendNumAlt() {
        return getInt(saveBlendNumAltKey, 0);
    }

    public AppSettings incrementSaveIdPhotoNum() {
        int num = getSaveIdPhotoNum();
        putInt(saveIdPhotoNumKey, num + 1);
        return this;
    }

    public int getSaveIdPhotoNum() {
        return getInt(saveIdPhotoNumKey, 0);
    }

    /**
     * Returns true only if the flag was never set, and sets it on every call, so asking uses up
     * the answer: the first call gives true, all later calls false, whether or not the dialog was
     * then shown.
     */
    public boolean shouldShowIdPhotoCameraTagDialog() {
        boolean ret = !getBoolean(idPhotoCameraTagDialogKey);
        markIdPhotoCameraTagDialogShown();
        return ret;
    }

    public AppSettings markIdPhotoCameraTagDialogShown() {
        putBoolean(idPhotoCameraTagDialogKey, true).doNothingElse();
        return this;
    }

    public AppSettings incrementEnterAppNum() {
        int num = getEnterAppNum();
        putInt(enterAppNumKey, num + 1);
        return this;
    }

    public int getEnterAppNum() {
        return getInt(enterAppNumKey, 0);
    }

    public static String addedSaveTemplateKey = "IS_ADDED_SAVE_TEMPLATE";

    public AppSettings markSaveTemplateAdded() {
        return putBoolean(addedSaveTemplateKey, true);
    }

    /**
     * Uses the literal key "collage" rather than a named constant; reads false until markCollage
     * writes true.
     */
    public boolean isCollage() {
        return getBoolean("collage");
    }

    public void markCollage() {
        putBoolean("collage", true);
    }

}
