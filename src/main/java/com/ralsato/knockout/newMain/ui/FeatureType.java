/*
 * Lists the app's selectable features and the VIP entry as one enum, exposing every constant
 * through getEntries in declaration order. The entries object is built once from values() and
 * returned by each call, so callers can iterate it repeatedly without creating a new array each
 * time. Reordering or inserting constants changes both ordinals and iteration order.
 */
package com.ralsato.knockout.newMain.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum FeatureType {
    FunCutout,
    FunCutoutFromDraft,
    FunAI,
    FunGraft,
    FunGraftFromTemplate,
    FunGraftFromMaterial,
    FunGraftFromDraft,
    FunEditImg,
    FunRetouch,
    FunIdPhoto,
    FunSticker,
    FunCustom,
    FunBackground,
    FunShape,
    FunDesign,
    FunGreenVideoCutout,
    FunRealTimePeople,
    FunSky,
    FunVideoCutout,
    FunBatchCutout,
    FunCollage,
    FunPhotoRestoration,
    FunBeautify,
    FunLongPictures,
    FunRenleLor,
    FunVideoClip,
    FunWatermark,
    FunBatchWatermark,
    FunSearch,
    FunHelpMe,
    FuncWebUrl,
    FuncQuestionnaire,
    FunTutorials,
    FunFeedback,
    FunStickerEdit,
    GoVip;

    /**
     * values() returns a fresh array on every call; wrapping one copy at class initialization
     * gives a shared, read-only view.
     */
    private static final EnumEntries<FeatureType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<FeatureType> getEntries() {
        return $ENTRIES;
    }

}
