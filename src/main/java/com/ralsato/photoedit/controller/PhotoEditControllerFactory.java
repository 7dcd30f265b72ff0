/*
 * Maps a tool index to the controller that drives that tool in the photo-editing screen. ToolIndex
 * gives names to the indices 0 to 18, and ToolIndexConstants holds their numeric values.
 * createController switches on the raw int, logs an analytics usage event tagged with the tool's
 * label, and builds the controller around the shared activity binding. reportWatermarkOperation
 * empties a named bitmap cache and returns Unit without suspending.
 */
package com.ralsato.photoedit.controller;

import androidx.compose.runtime.internal.StabilityInferred;

import analytics.Analytics;

import com.ralsato.common_utils.cache.BitmapCache;
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.Unit;
import kotlin.annotation.AnnotationRetention;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import v6.u5d9;

@StabilityInferred(parameters = 1)
public final class PhotoEditControllerFactory {

    /**
     * The replace tool, index 0, is the default.
     */
    public static final int DEFAULT_INDEX = ToolIndex.toolReplace;

    /**
     * With source retention the annotation is dropped at compile time, so only its constant values
     * reach runtime code.
     */
    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface ToolIndex {

            /**
             * Each name copies a value from ToolIndexConstants. createController switches on the
             * literal numbers, not these names, so a changed value here must also be changed in
             * its case label.
             */
            public static final int toolReplace = ToolIndexConstants.replaceId;

            public static final int toolSticker = ToolIndexConstants.stickerId;

            public static final int toolWatermark = ToolIndexConstants.watermarkId;

            public static final int toolText = ToolIndexConstants.textId;

            public static final int toolLiquify = ToolIndexConstants.liquifyId;

            public static final int toolColorBrush = ToolIndexConstants.colorBrushId;

            public static final int toolFocus = ToolIndexConstants.focusId;

            public static final int toolMirror = ToolIndexConstants.mirrorId;

            public static final int toolFilter = ToolIndexConstants.filterId;
            public static final int toolEffects = ToolIndexConstants.effectsId;

            public static final int toolTone = ToolIndexConstants.toneId;

            public static final int toolClone = ToolIndexConstants.cloneId;

            public static final int toolColor = ToolIndexConstants.colorId;
            public static final int toolExposure = ToolIndexConstants.exposureId;
            /**
             * Index 14 has no case in createController, so requesting this tool returns null and
             * logs nothing.
             */
            public static final int toolSlot14 = ToolIndexConstants.slot14Id;
            public static final int toolGraffiti = ToolIndexConstants.graffitiId;
            public static final int toolGradient = ToolIndexConstants.gradientId;
            public static final int toolRotate = ToolIndexConstants.rotateId;
            public static final int toolTrim = ToolIndexConstants.trimId;


        /**
         * Holds the numeric value behind each ToolIndex name; the values run from 0 to 18 with no
         * gaps.
         */
        public static final class ToolIndexConstants {

            /**
             * Single shared instance; it is exposed as toolIndexValues.
             */
            public static final ToolIndexConstants INSTANCE = new ToolIndexConstants();

            public static final int replaceId = 0;

            public static final int stickerId = 1;

            public static final int watermarkId = 2;

            public static final int textId = 3;

            public static final int liquifyId = 4;

            public static final int colorBrushId = 5;

            public static final int focusId = 6;

            public static final int mirrorId = 7;

            public static final int filterId = 8;
            public static final int effectsId = 9;

            public static final int toneId = 10;

            public static final int cloneId = 11;

            public static final int colorId = 12;

            public static final int exposureId = 13;

            public static final int slot14Id = 14;

            public static final int  graffitiId = 15;
            public static final int  gradientId = 16;
            public static final int  rotateId = 17;
            public static final int  trimId = 18;
        }

        /**
         * Members of an annotation type are implicitly public static final, so this is a constant
         * that refers to the shared ToolIndexConstants instance.
         */
        @NotNull
        ToolIndexConstants toolIndexValues = ToolIndexConstants.INSTANCE;
    }

    /**
     * Clears the bitmap cache registered under "WatermarkOperation" and returns Unit directly. The
     * continuation is never used, so a coroutine caller resumes at once without suspending.
     */
    @u5d9
    public final Object reportWatermarkOperation(@NotNull Continuation<? super Unit> $completion) {
        BitmapCache cache = BitmapCache.getCache("WatermarkOperation");
        cache.clear();
        return Unit.INSTANCE;
    }

    @u5d9
    public final BasePhotoController createController(@u5d9 ActivityPhotoEditingBinding binding, int toolId) {
        if (binding == null) {
            return null;
        } else {
            BasePhotoController controller = null;
            switch (toolId) {
                case 0:
                    // Every case passes the same event name, the same null second argument, the
                    // same category "图片编辑" and the same trailing false; only the fourth argument
                    // changes, carrying the tool's label.
                    Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-替换", false);
                    controller = new ReplaceToolController(binding);
                    break;
                case 1:
                    Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-贴纸", false);
                    controller = new PhotoStickersControllerNew(binding);
                    break;
                case 2:
                    Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-加水印", false);
                    controller = new PhotoWatermarkController(binding);
                    break;
                case 3:
                    Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-文字", false);
                    controller = new PhotoTextController(binding);
                    break;
                case 4:
                    Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-液化", false);
                    controller = new PhotoLiquifyController(binding);
                    break;
                case 5:
                    Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-色彩刷", false);
                    controller = new PhotoColorBrushController(binding);
                    break;
                case 6:
                    Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-焦点", false);
                    controller = new PhotoFocusController(binding);
                    break;
                case 7:
                    Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-镜像", false);
                    controller = new PhotoMirrorController(binding);
                    break;
                case 8:
                    Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-滤镜", false);
                    controller = new PhotoFilterController(binding);
                    break;
                case 9:
                    Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-特效", false);
                    controller = new PhotoEffectsController(binding);
                    break;
                case 10:
                    Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-调色", false);
                    controller = new PhotoToneFilterController(binding);
                    break;
                case 11:
                    Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-复制克隆", false);
                    controller = new PhotoCloneController(binding);
                    break;
                case 12:
                    Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-颜色", false);
                    controller = new ColorToningController(binding);
                    break;
                case 13:
                    Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-采光", false);
                    // Index 13 is handled by LightingTool, which does not follow the
                    // Photo…Controller naming used by the other cases.
                    controller = new LightingTool(binding);
                    break;
                case 15:
                    Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-涂鸦", false);
                    controller = new PhotoGraffitiController(binding);
                    break;
                case 16:
                    Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-渐变", false);
                    controller = new PhotoGradientController(binding);
                    break;
                case 17:
                    Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-旋转", false);
                    controller = new PhotoRotateController(binding);
                    break;
                case 18:
                    Analytics.trackEvent("PhotoEditUsageCount", null, "图片编辑", "工具-修整", false);
                    controller = new PhotoTrimController(binding);
                    break;
            }
            // This is still null when no case matched.
            return controller;
        }
    }

}
