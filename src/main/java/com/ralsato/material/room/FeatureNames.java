/*
 * Declares string keys for app features as fields of a source-retained annotation, so the
 * annotation itself is gone after compilation while its fields, implicitly public static final
 * compile-time constants, are inlined into any Java or Kotlin code that reads them. Each value is
 * its field name rewritten in lower snake case, for example idphotoClothingWomen becomes
 * idphoto_clothing_women, which is the rule to follow when adding a key. The nested
 * FeatureNameHolder repeats every top-level key with the same name and the same value, and exposes
 * a singleton that the holder field publishes. A key added or changed in one set has to be
 * repeated in the other, or the two ways of reading keys will disagree.
 */
package com.ralsato.material.room;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

/**
 * 功能名称常量
 */
@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface FeatureNames {

    /*人像美颜*/
    @NotNull
    String portraitBeautyFilter = "portrait_beauty_filter";

    /*证件照颜色提取保存*/
    @NotNull
    String idphotoSaveColor = "idphoto_save_color";
    /**
     * Differs from idphotoSaveColor only by the clothing segment. Because it is a constant
     * expression it can be used as a switch case label or an annotation argument, which reading it
     * through the holder instance cannot.
     */
    @NotNull
    String idphotoClothingSaveColor = "idphoto_clothing_save_color";

    /*证件照装*/
    @NotNull
    String idphotoClothing = "idphoto_clothing";
    /**
     * This key and the two after it add a _women, _man or _children suffix to the value of
     * idphotoClothing, so only a whole-string comparison tells them apart from it.
     */
    @NotNull
    String idphotoClothingWomen = "idphoto_clothing_women";
    /**
     * Callers compile this value into their own classes, so changing the string takes effect only
     * after every class that reads it is recompiled.
     */
    @NotNull
    String idphotoClothingMan = "idphoto_clothing_man";
    /**
     * NotNull makes Kotlin see these keys as non-null String instead of a platform type.
     */
    @NotNull
    String idphotoClothingChildren = "idphoto_clothing_children";

    /*自定义尺寸*/
    @NotNull
    String customSize = "custom_size";

    /*超级换背景滤镜*/
    @NotNull
    String superimposeFilter = "superimpose_filter";

    /*超级滤镜*/
    @NotNull
    String photoeditFilter = "photoedit_filter";

    /** 高清保存权益类 */
    /*超级替换背景高清保存*/
    @NotNull String superimposeHd = "superimpose_hd";//超级替换背景
    /**
     * Every key in this block ends in _hd and has a FeatureNameHolder field of the same name. The
     * part before _hd often repeats another key's prefix, as portrait_beauty does with
     * portraitBeautyFilter.
     */
    @NotNull String portraitBeautyHd = "portrait_beauty_hd";//人像美容
    @NotNull String cutoutHd = "cutout_hd";//抠图
    /**
     * batch_cutout_hd starts with the value of batchCutout, so a prefix test on batch_cutout would
     * also select it.
     */
    @NotNull String batchCutoutHd = "batch_cutout_hd";//批量抠图
    /**
     * photo_edit_hd writes the edit prefix with an underscore while photoedit_filter does not, so
     * these keys cannot be built by joining one shared prefix with different suffixes.
     */
    @NotNull String photoEditHd = "photo_edit_hd";//照片编辑
    /**
     * id_card is a different prefix from the idphoto family, so a prefix test on idphoto does not
     * pick up this key or id_card_clarity_plus.
     */
    @NotNull String idCardHd = "id_card_hd";//证件照
    @NotNull String collageHd = "collage_hd";//拼接
    @NotNull String skyHd = "sky_hd";//天空
    @NotNull String shapeHd = "shape_hd";//变形
    @NotNull String aiHd = "ai_hd";//AI
    /**
     * Shares the batch_watermark prefix with batchWatermarkCount, whose value is
     * batch_watermark_count.
     */
    @NotNull String batchWatermarkHd = "batch_watermark_hd";//批量水印高清
    @NotNull String eraseHd = "erase_hd";//消除笔

    /** 基础使用次数 剩余次数及更多功能 */
    @NotNull String batchCutout = "batch_cutout";//批量抠图
    /**
     * batch_cutout, the value of batchCutout, is a prefix of this key and the next two, so a
     * startsWith test on it would select all four.
     */
    @NotNull String batchCutoutSave = "batch_cutout_save";//批量抠图导出张数
    @NotNull String batchCutoutImport = "batch_cutout_import";//批量抠图导入上限
    @NotNull String batchCutoutMaxCount = "batch_cutout_max_count";//批量抠图添加图片上限

    /**
     * This key and picut_count end in _count, while retouch_num and ai_painting_num end in _num,
     * so no single suffix groups these count keys.
     */
    @NotNull String batchWatermarkCount = "batch_watermark_count"; //批量水印添加上限
    @NotNull String oldPhotoFixSave = "old_photo_fix_save";//老照片修复导出张数
    @NotNull String picutCount = "picut_count";//智能抠图 剩余次数
    @NotNull String videoCutoutSave = "video_cutout_save";//视频换背景导出张数
    @NotNull String longPicturesAlbum = "long_pictures_album";//长图添加上限
    /**
     * Shares the long_pictures prefix with longPicturesAlbum. Each part of a camelCase name maps
     * to one underscore-separated word, so SavePixelNum becomes save_pixel_num.
     */
    @NotNull String longPicturesSavePixelNum = "long_pictures_save_pixel_num";//长图导出像素
    @NotNull String idCardClarityPlus = "id_card_clarity_plus";//裁剪证件照
    /**
     * The three _clarity_color keys add the optional segments clothing and hd after idphoto.
     * id_card_clarity_plus shares only the clarity segment with them.
     */
    @NotNull String idphotoClothingClarityColor = "idphoto_clothing_clarity_color";//证件照换装换色
    @NotNull String idphotoHdClarityColor = "idphoto_hd_clarity_color";//证件照裁剪改色
    @NotNull String idphotoClothingHdClarityColor = "idphoto_clothing_hd_clarity_color";//证件照裁剪换装改色
    @NotNull String retouchNum = "retouch_num";  //智能修图
    @NotNull String aiPaintingNum = "ai_painting_num";  //智能绘画

    /**
     * All eight keys from here through idphotoBgColorGradient end in _gradient. The first seven
     * combine the optional segments clothing, hd and clarity after idphoto, and this one carries
     * all three. The eighth uses bg_color instead, and idphotoGradient further down carries none.
     */
    @NotNull String idphotoClothingHdClarityGradient = "idphoto_clothing_hd_clarity_gradient";//证件照裁剪换装改色图片水印
    @NotNull String idphotoHdClarityGradient = "idphoto_hd_clarity_gradient";//证件照裁剪改色 图片水印
    @NotNull String idphotoClothingClarityGradient = "idphoto_clothing_clarity_gradient";//证件照换装改色高清保存带水印
    @NotNull String idphotoClothingHdGradient = "idphoto_clothing_hd_gradient";//证件照裁剪改色换装带水印
    @NotNull String idphotoClarityGradient = "idphoto_clarity_gradient";//证件照裁剪换装改色图片水印
    @NotNull String idphotoHdGradient = "idphoto_hd_gradient";//证件照裁剪改色图片水印
    @NotNull String idphotoClothingGradient = "idphoto_clothing_gradient";//证件照换装改色高清保存带水印
    @NotNull String idphotoBgColorGradient = "idphoto_bg_color_gradient";//证件照更换底色图片保存钱高清水印
    /**
     * draft_delete, draft_copy and draft_unlock are spread among other keys both here and in
     * FeatureNameHolder, so the draft_ prefix is the quickest way to find them.
     */
    @NotNull String draftDelete ="draft_delete";//草稿删除
    @NotNull String idphotoGradient ="idphoto_gradient";//水印
    @NotNull String draftCopy ="draft_copy";//草稿复制
    /**
     * Shares the ai_painting prefix with aiPaintingNum but has its own value, so the two are never
     * treated alike.
     */
    @NotNull String aiPaintingWatermark ="ai_painting_watermark";//AI绘画去水印
    @NotNull String draftUnlock = "draft_unlock"; //草稿广告解锁
    /**
     * retoucher and retouch_num are separate values even though the comments next to them read the
     * same. Comparing by value keeps them apart.
     */
    @NotNull String retoucher = "retoucher";//智能修图
    /**
     * Together with portraitBeautyFilter and portraitBeautyHd, five keys start with
     * portrait_beauty. These last three add face, skin and wrinkle_killer.
     */
    @NotNull String portraitBeautyFace = "portrait_beauty_face";//人像美容美脸
    @NotNull String portraitBeautySkin = "portrait_beauty_skin";//人像美容磨皮
    @NotNull String portraitBeautyWrinkleKiller = "portrait_beauty_wrinkle_killer";//人像美容祛皱

    /**
     * A field of an annotation is implicitly public static final, but this one is not a
     * compile-time constant. Reading FeatureNames.holder initializes FeatureNameHolder and yields
     * its instance field.
     */
    @NotNull
    FeatureNameHolder holder =  FeatureNameHolder.instance;


    /**
     * Nested in the annotation, this class is implicitly public and static. Its keys are static,
     * so the instance reached through holder serves only as a receiver for Kotlin-style access. No
     * constructor is declared, so the default public one still lets other instances be built.
     */
    final class FeatureNameHolder {
        //***********颜色提取保存begin*************
        @NotNull
        public static final String idphotoSaveColor = "idphoto_save_color";
        /**
         * Same value as the top-level idphotoSaveColor. These holder fields are static final
         * strings with constant initializers, so they are inlined into callers in the same way.
         */
        @NotNull
        public static final String idphotoClothingSaveColor = "idphoto_clothing_save_color";
        //***********颜色提取保存end*************

        //***********正装begin*************
        @NotNull
        public static final String idphotoClothingWomen = "idphoto_clothing_women";
        /**
         * Must keep the same value as the top-level idphotoClothingMan. Nothing in the code ties
         * the two together, so only keeping them identical by hand prevents a mismatch.
         */
        @NotNull
        public static final String idphotoClothingMan = "idphoto_clothing_man";
        /**
         * The Women, Man and Children entries here mirror the three top-level clothing keys one
         * for one.
         */
        @NotNull
        public static final String idphotoClothingChildren = "idphoto_clothing_children";
        //***********正装end*************

        //****************证件照换装*******************
        @NotNull
        public static final String idphotoClothing = "idphoto_clothing";
        //****************证件照换装end*******************
        //***********人像美颜滤镜begin*************
        @NotNull
        public static final String portraitBeautyFilter = "portrait_beauty_filter";
        //***********人像美颜滤镜end*************
        //***********自定义尺寸begin*************
        @NotNull
        public static final String customSize = "custom_size";
        //***********自定义尺寸end*************
        //***********超级替换背景滤镜begin*************
        @NotNull
        public static final String superimposeFilter = "superimpose_filter";
        //***********超级替换背景滤镜end*************
        //***********超级滤镜begin*************
        @NotNull
        public static final String photoeditFilter = "photoedit_filter";
        //***********超级滤镜end*************
        //***********超级替换背景背景高清保存begin*************
        @NotNull
        public static final String superimposeHd = "superimpose_hd";
        //***********超级替换背景背景高清保存end*************

        //***********人像美容高清保存begin*************
        @NotNull
        public static final String portraitBeautyHd = "portrait_beauty_hd";
        //***********人像美容高清保存end*************

        //***********抠图高清保存begin*************
        @NotNull
        public static final String cutoutHd = "cutout_hd";
        //***********抠图高清保存end*************

        //***********批量抠图高清保存begin*************
        @NotNull
        public static final String batchCutoutHd = "batch_cutout_hd";
        //***********批量抠图高清保存end*************

        //***********照片编辑高清保存begin*************
        @NotNull
        public static final String photoEditHd = "photo_edit_hd";
        //***********照片编辑高清保存end*************

        //***********证件照高清保存begin*************
        @NotNull
        public static final String idCardHd = "id_card_hd";
        //***********证件照高清保存end*************

        //***********拼图高清保存begin*************
        @NotNull
        public static final String collageHd = "collage_hd";
        //***********拼图高清保存end*************
        //***********换天空高清保存begin*************
        @NotNull
        public static final String skyHd = "sky_hd";
        //***********换天空高清保存end*************

        //***********变形高清保存begin*************
        @NotNull
        public static final String shapeHd = "shape_hd";
        //***********变形高清保存end*************

        //***********ai绘画高清保存begin*************
        @NotNull
        public static final String aiHd = "ai_hd";
        //***********ai绘画高清保存end*************
        //***********批量添加水印高清保存begin*************
        @NotNull
        public static final String batchWatermarkHd = "batch_watermark_hd";
        //***********批量添加水印高清保存end*************
        //***********消除笔高清保存begin*************
        @NotNull
        public static final String eraseHd = "erase_hd";
        //***********消除笔高清保存end*************
        //***********批量抠图begin*************
        @NotNull
        public static final String batchCutout = "batch_cutout";
        //***********批量抠图end*************
        //***********批量抠图保存begin*************
        @NotNull
        public static final String batchCutoutSave = "batch_cutout_save";
        //***********批量抠图保存end*************
        //***********批量抠图导入上限begin*************
        @NotNull
        public static final String batchCutoutImport = "batch_cutout_import";
        //***********批量抠图导入上限end*************
        //***********批量抠图添加图片上限begin*************
        @NotNull
        public static final String batchCutoutMaxCount = "batch_cutout_max_count";
        //***********批量抠图添加图片上限end*************

        @NotNull
        public static final String batchWatermarkCount = "batch_watermark_count"; //批量水印添加上限

        //***********老照片修复begin*************
        @NotNull
        public static final String oldPhotoFixSave = "old_photo_fix_save";
        //***********老照片修复end*************
        //***********智能抠图begin*************
        @NotNull
        public static final String picutCount = "picut_count";
        //***********智能抠图end*************
        //***********视频换背景begin*************
        @NotNull
        public static final String videoCutoutSave = "video_cutout_save";
        //***********视频换背景end*************
        //============长图添加 begin==========
        @NotNull
        public static final String longPicturesAlbum = "long_pictures_album";
        //============长图添加 end==========
        //============长图保存 begin==========
        @NotNull
        public static final String longPicturesSavePixelNum = "long_pictures_save_pixel_num";
        //============长图保存 end==========
        //============裁剪证件照 begin==========
        @NotNull
        public static final String idCardClarityPlus = "id_card_clarity_plus";
        //============裁剪证件照 end==========
        //============证件照换装换色 begin==========
        @NotNull
        public static final String idphotoClothingClarityColor = "idphoto_clothing_clarity_color";
        //============证件照换装换色 end==========
        //============证件照裁剪改色 begin==========
        @NotNull
        public static final String idphotoHdClarityColor = "idphoto_hd_clarity_color";
        //============证件照裁剪改色 end==========
        //============证件照裁剪换装改色 begin==========
        @NotNull
        public static final String idphotoClothingHdClarityColor = "idphoto_clothing_hd_clarity_color";
        //============证件照裁剪换装改色 end==========
        //============智能修图 begin==========
        @NotNull
        public static final String retouchNum = "retouch_num";
        //============智能修图 end==========
        //============绘画 begin==========
        @NotNull
        public static final String aiPaintingNum = "ai_painting_num";
        //============绘画 end==========
        //============证件照裁剪换装改色高清保存带水印 begin==========
        @NotNull
        public static final String idphotoClothingHdClarityGradient = "idphoto_clothing_hd_clarity_gradient";
        //============证件照裁剪换装改色高清保存带水印 end==========
        //============证件照裁剪改色高清保存带水印 begin==========
        @NotNull
        public static final String idphotoHdClarityGradient = "idphoto_hd_clarity_gradient";
        //============证件照裁剪改色高清保存带水印 end==========
        //============证件照换装改色高清保存带水印 begin==========
        @NotNull
        public static final String idphotoClothingClarityGradient = "idphoto_clothing_clarity_gradient";
        //============证件照换装改色高清保存带水印 end==========
        //============证件照裁剪换装改色带水印 begin==========
        @NotNull
        public static final String idphotoClothingHdGradient = "idphoto_clothing_hd_gradient";
        //============证件照裁剪换装改色带水印 end==========
        //============证件照裁剪换装改色带水印 begin==========
        @NotNull
        public static final String idphotoClarityGradient = "idphoto_clarity_gradient";
        //============证件照裁剪换装改色带水印 end==========
        //============证件照裁剪换装改色带水印 begin==========
        @NotNull
        public static final String idphotoHdGradient = "idphoto_hd_gradient";
        //============证件照裁剪换装改色带水印 end==========
        //============证件照换装改色高清保存带水印 begin==========
        @NotNull
        public static final String idphotoClothingGradient = "idphoto_clothing_gradient";
        //============证件照换装改色高清保存带水印 end==========
        //============证件照更换底色图片保存钱高清水印 begin==========
        @NotNull
        public static final String idphotoBgColorGradient = "idphoto_bg_color_gradient";
        //============证件照更换底色图片保存钱高清水印 end==========
        //============草稿删除 begin==========
        @NotNull
        public static final String draftDelete ="draft_delete";
        //============水印 begin==========
        @NotNull
        public static final String idphotoGradient ="idphoto_gradient";
        //============草稿复制 begin==========
        @NotNull
        public static final String draftCopy ="draft_copy";
        //============草稿广告解锁 begin==========
        @NotNull
        public static final String draftUnlock ="draft_unlock";

        /**
         * This key sits after draftUnlock here but before it at the top level. Order makes no
         * difference, because each key is reached by its name.
         */
        @NotNull
        public static final String aiPaintingWatermark ="ai_painting_watermark";
        //============智能修图 begin==========
        @NotNull
        public static final String retoucher ="retoucher";
        //============人像美容美脸 begin==========
        @NotNull
        public static final String portraitBeautyFace ="portrait_beauty_face";
        //============人像美容磨皮 begin==========
        @NotNull
        public static final String portraitBeautySkin ="portrait_beauty_skin";
        //============人像美容祛皱 begin==========
        @NotNull
        public static final String portraitBeautyWrinkleKiller ="portrait_beauty_wrinkle_killer";


        //********************************************************************
        //单例

        public static final FeatureNameHolder instance = new FeatureNameHolder();

    }
}
