/*
 * Defines a string identifier for each app function as an annotation constant retained at runtime,
 * unlike the source-only sibling annotations. Every string is repeated in FuncTypeValues, which
 * callers reach through VALUES. Interface fields are implicitly public static final, so both
 * copies are compile-time constants. A caller comparing against either copy sees the same value
 * only while the two lists stay identical.
 */
package app.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

/**
 * 功能
 */
@Retention(RetentionPolicy.RUNTIME)
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
public @interface FuncTypes {
    @NotNull
    String FUNC_COLLAGE = "FuncCollage";//拼图
    @NotNull
    String FUNC_HELP_ME_RETOUCH = "FuncHelpMeRetouch";//瑕疵修图
    @NotNull
    String FUNC_BEAUTY = "FuncBeauty";//人像美容
    @NotNull
    String FUNC_SUPERIMPOSE = "FuncSuperimpose";//证件照合成
    @NotNull
    String FUNC_PHOTO_REPAIR = "FuncPhotoRepair";//照片修复
    @NotNull
    String FUNC_BATCH_CUTOUT = "FuncBatchCutout";//批量抠图
    @NotNull
    String FUNC_ID_PHOTO = "FuncIDphoto";//证件照
    @NotNull
    String FUNC_PHOTO_RETOUCH = "FuncPhotoRetouch";//老照片修复
    @NotNull
    String FUNC_CUTOUT = "FuncCutout";//局部保留抠图
    /**
     * FUN_CUTOUT holds "FunCutout" without the letter c, while FUNC_CUTOUT holds "FuncCutout".
     * They are distinct values, so matching one will not match the other.
     */
    @NotNull
    String FUN_CUTOUT = "FunCutout";//普通抠图
    @NotNull
    String FUNC_QUESTIONNAIRE = "FuncQuestionnaire";//问卷
    @NotNull
    String FUNC_ONE_CLICK_CUTOUT = "FuncOneClickCutout";//一键AI抠图
    @NotNull
    String FUNC_AI_TEXT_PAINT = "FuncAITextPaint";//AI字画
    @NotNull
    String FUNC_HW_VIDEO_CUTOUT = "FuncHwVideoCutout";//华为视频抠图
    @NotNull
    String FUNC_WEB_URL = "FuncWebUrl";//web页面
    /**
     * FUNC_SCHEME and FUNC_PHOTO_EDITOR carry no descriptive comment; their strings are used
     * exactly as written.
     */
    @NotNull
    String FUNC_SCHEME = "FuncScheme";
    @NotNull
    String FUNC_VIDEO_GIF_CUTOUT = "FuncVideoGifCutout";//视频gif抠图
    @NotNull
    String FUNC_PHOTO_EDITOR = "FuncPhotoEditor";

    /**
     * Mirrors the interface constants one for one, in the same order. Adding a function type means
     * adding it in both places with the same string.
     */
    final class FuncTypeValues {

        @NotNull
        public static final String FUNC_COLLAGE = "FuncCollage";//拼图

        @NotNull
        public static final String FUNC_HELP_ME_RETOUCH = "FuncHelpMeRetouch";//瑕疵修图

        @NotNull
        public static final String FUNC_BEAUTY = "FuncBeauty";//人像美容

        @NotNull
        public static final String FUNC_SUPERIMPOSE = "FuncSuperimpose";//证件照合成

        @NotNull
        public static final String FUNC_PHOTO_REPAIR = "FuncPhotoRepair";//照片修复

        @NotNull
        public static final String FUNC_BATCH_CUTOUT = "FuncBatchCutout";//批量抠图

        @NotNull
        public static final String FUNC_ID_PHOTO = "FuncIDphoto";//证件照

        @NotNull
        public static final String FUNC_PHOTO_RETOUCH = "FuncPhotoRetouch";//老照片修复

        @NotNull
        public static final String FUNC_CUTOUT = "FuncCutout";//局部保留抠图

        @NotNull
        public static final String FUN_CUTOUT = "FunCutout";//普通抠图

        @NotNull
        public static final String FUNC_QUESTIONNAIRE = "FuncQuestionnaire";//问卷

        @NotNull
        public static final String FUNC_ONE_CLICK_CUTOUT = "FuncOneClickCutout";//一键AI抠图

        @NotNull
        public static final String FUNC_AI_TEXT_PAINT = "FuncAITextPaint";//AI字画

        @NotNull
        public static final String FUNC_HW_VIDEO_CUTOUT = "FuncHwVideoCutout";//华为视频抠图

        @NotNull
        public static final String FUNC_WEB_URL = "FuncWebUrl";//web页面

        @NotNull
        public static final String FUNC_SCHEME = "FuncScheme";

        @NotNull
        public static final String FUNC_VIDEO_GIF_CUTOUT = "FuncVideoGifCutout";//视频gif抠图

        @NotNull
        public static final String FUNC_PHOTO_EDITOR = "FuncPhotoEditor";


        /**
         * A single instance is created at class initialisation and exposed as VALUES, giving
         * callers an object through which to read the same constants.
         */
        public static final FuncTypeValues INSTANCE = new FuncTypeValues();

    }

    @NotNull
    public static final FuncTypeValues VALUES = FuncTypeValues.INSTANCE;


}
