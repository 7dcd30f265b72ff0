/*
 * Turns a banner's function-type string into a FeatureType so the banner can be sent to a feature.
 * fromFuncType does the lookup by exact, case-sensitive match. The BannerBean extension logs the
 * raw string and then hands it to fromFuncType.
 */
package com.ralsato.knockout.newMain.ui

import app.material.model.BannerBean
import com.blankj.utilcode.util.LogUtils

/**
 * Any string not listed, including an empty one, gives null. "FuncWebUrl" and "FuncScheme" both
 * map to FuncWebUrl, and "FuncCutout" and "FunCutout" both map to FunCutout.
 */
fun fromFuncType(funcType: String): FeatureType? {
    return when (funcType) {
        "FuncBatchCutout" -> FeatureType.FunBatchCutout
        "FuncPhotoRetouch" -> FeatureType.FunRetouch
        "FuncIDphoto" -> FeatureType.FunIdPhoto
        "FuncPhotoEditor" -> FeatureType.FunEditImg
        "FuncCollage" -> FeatureType.FunCollage
        "FuncPhotoRepair" -> FeatureType.FunPhotoRestoration
        "FuncAITextPaint" -> FeatureType.FunRenleLor
        "FuncVideoGifCutout" -> FeatureType.FunVideoClip
        "FuncQuestionnaire" -> FeatureType.FuncQuestionnaire
        "FuncOneClickCutout" -> FeatureType.FunAI
        "FuncBeauty" -> FeatureType.FunBeautify
        "FuncCutout" -> FeatureType.FunCutout
        "FuncSuperimpose" -> FeatureType.FunGraft
        "FuncWebUrl" -> FeatureType.FuncWebUrl
        "FuncScheme" -> FeatureType.FuncWebUrl
        "FuncHelpMeRetouch" -> FeatureType.FunHelpMe
        "FunCutout" -> FeatureType.FunCutout
        else -> null
    }
}

fun BannerBean.getFeatureType():FeatureType?{
    LogUtils.e("test__","getFeatureType: funcType=$funcType")
    return fromFuncType(funcType)
}
