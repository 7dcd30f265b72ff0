package com.ralsato.beautify.utils

import app.operation.BaseOperation
import app.operation.BeautifyFilter
import app.operation.FaceBeautifyOperation
import app.operation.FilterOperation
import app.operation.MaskPathOperation
import app.operation.SoftenOperation
import com.faceunity.core.faceunity.FURenderKit
import com.faceunity.core.model.facebeauty.FaceBeauty

/**
 * Every method reads FURenderKit.getInstance().faceBeauty fresh on each call and tolerates it
 * being null.
 */
object FaceBeautyManager {

    /**
     * Most intensities default to 0.0. The forehead, chin, eye space, eye rotate, long nose,
     * philtrum, mouth, eye height, brow and lip-thickness fields default to 0.5, and resetBeauty
     * uses the same values.
     */
    data class FaceBeautyData(
        val faceThreeIntensity: Double = 0.0,
        val blurIntensity: Double = 0.0,            // 磨皮
        val colorIntensity: Double = 0.0,           // 美白
        val sharpenIntensity: Double = 0.0,         // 锐化
        val redIntensity: Double = 0.0,             // 红润
        val removePouchIntensity: Double = 0.0,     // 去眼袋
        val removeLawPatternIntensity: Double = 0.0,
        val eyeEnlargingIntensity: Double = 0.0,
        val cheekSmallIntensity: Double = 0.0,
        val noseIntensity: Double = 0.0,
        val eyeBrightIntensity: Double = 0.0,
        val toothIntensity: Double = 0.0,
        val cheekShortIntensity: Double = 0.0,
        val cheekVIntensity: Double = 0.0,
        val cheekNarrowIntensity: Double = 0.0,
        val cheekThinningIntensity: Double = 0.0,
        val forHeadIntensity: Double = 0.5,
        val chinIntensity: Double = 0.5,
        val cheekBonesIntensity: Double = 0.0,
        val lowerJawIntensity: Double = 0.0,
        val canthusIntensity: Double = 0.0,
        val eyeSpaceIntensity: Double = 0.5,
        val eyeRotateIntensity: Double = 0.5,
        val longNoseIntensity: Double = 0.5,
        val philtrumIntensity: Double = 0.5,
        val mouthIntensity: Double = 0.5,
        val smileIntensity: Double = 0.0,
        val eyeCircleIntensity: Double = 0.0,
        val eyeHeightIntensity: Double = 0.5,
        val eyeLidIntensity: Double = 0.0,
        val browHeightIntensity: Double = 0.5,
        val browSpaceIntensity: Double = 0.5,
        val browThickIntensity: Double = 0.5,
        val lipThickIntensity: Double = 0.5,
        val filterIntensity: Double = 0.0

    )

    /**
     * With no beauty module on FURenderKit, this returns the all-default FaceBeautyData rather
     * than null, so callers can't tell "no module" from "defaults set".
     */
    fun getBeautyData(): FaceBeautyData {
        return FURenderKit.getInstance().faceBeauty?.let { faceBeauty ->

            FaceBeautyData(
                faceThreeIntensity = faceBeauty.ʻᐧ(),
                blurIntensity = faceBeauty.ʼʼ(),
                colorIntensity = faceBeauty.ﹶﹶ(),
                sharpenIntensity = faceBeauty.ʼˏ(),
                redIntensity = faceBeauty.ʼˊ(),
                removePouchIntensity = faceBeauty.ʼˎ(),
                removeLawPatternIntensity = faceBeauty.ʼˋ(),
                eyeEnlargingIntensity = faceBeauty.ʻˊ(),
                cheekSmallIntensity = faceBeauty.יי(),
                noseIntensity = faceBeauty.ʼˆ(),
                eyeBrightIntensity = faceBeauty.ʻˈ(),
                toothIntensity = faceBeauty.ʼי(),
                cheekShortIntensity = faceBeauty.ᵔᵔ(),
                cheekVIntensity = faceBeauty.ⁱⁱ(),
                cheekNarrowIntensity = faceBeauty.ˎˎ(),
                cheekThinningIntensity = faceBeauty.ᵢᵢ(),
                forHeadIntensity = faceBeauty.ʻᵔ(),
                chinIntensity = faceBeauty.ﹳﹳ(),
                cheekBonesIntensity = faceBeauty.ˋˋ(),
                lowerJawIntensity = faceBeauty.ʻﹶ(),
                canthusIntensity = faceBeauty.ˉˉ(),
                eyeSpaceIntensity = faceBeauty.ʻי(),
                eyeRotateIntensity = faceBeauty.ʻˑ(),
                longNoseIntensity = faceBeauty.ʻﹳ(),
                philtrumIntensity = faceBeauty.ʼˉ(),
                mouthIntensity = faceBeauty.ʼʽ(),
                smileIntensity = faceBeauty.ʼˑ(),
                eyeCircleIntensity = faceBeauty.ʻˉ(),
                eyeHeightIntensity = faceBeauty.ʻˎ(),
                eyeLidIntensity = faceBeauty.ʻˏ(),
                browHeightIntensity = faceBeauty.ʾʾ(),
                browSpaceIntensity = faceBeauty.ــ(),
                browThickIntensity = faceBeauty.ˆˆ(),
                lipThickIntensity = faceBeauty.ʻⁱ(),
                filterIntensity = faceBeauty.ʻᴵ()


            )
        } ?: FaceBeautyData()
    }

    /**
     * Does nothing when FURenderKit has no beauty module. The data is dropped, not queued.
     */
    fun applyBeautyData(data: FaceBeautyData) {
        FURenderKit.getInstance().faceBeauty?.apply {
            ʾʼ(data.faceThreeIntensity)
            ʼٴ(data.blurIntensity)
            ʽˎ(data.colorIntensity)
            ʾᵔ(data.sharpenIntensity)
            ʾᐧ(data.redIntensity)
            ʾᵎ(data.removePouchIntensity)
            ʾᴵ(data.removeLawPatternIntensity)
            ʽᵎ(data.eyeEnlargingIntensity)
            ʽʿ(data.cheekSmallIntensity)
            ʾי(data.noseIntensity)
            ʽᐧ(data.eyeBrightIntensity)
            ʾⁱ(data.toothIntensity)
            ʽʾ(data.cheekShortIntensity)
            ʽˉ(data.cheekVIntensity)
            ʽʻ(data.cheekNarrowIntensity)
            ʽˈ(data.cheekThinningIntensity)
            ʾˆ(data.forHeadIntensity)
            ʽˊ(data.chinIntensity)
            ʼﹳ(data.cheekBonesIntensity)
            ʾˋ(data.lowerJawIntensity)
            ʼᵢ(data.canthusIntensity)
            ʽﹶ(data.eyeSpaceIntensity)
            ʽﹳ(data.eyeRotateIntensity)
            ʾˊ(data.longNoseIntensity)
            ʾٴ(data.philtrumIntensity)
            ʾˎ(data.mouthIntensity)
            ʾᵢ(data.smileIntensity)
            ʽᴵ(data.eyeCircleIntensity)
            ʽᵢ(data.eyeHeightIntensity)
            ʽⁱ(data.eyeLidIntensity)
            ʼᴵ(data.browHeightIntensity)
            ʼᵎ(data.browSpaceIntensity)
            ʼᵔ(data.browThickIntensity)
            ʾˉ(data.lipThickIntensity)
            ʾʽ(data.filterIntensity)


        }
    }

    /**
     * Returns true only when a beauty module exists and the operation type is one of the handled
     * ones.
     */
    fun applyOperation(operation: BaseOperation): Boolean {
        return FURenderKit.getInstance().faceBeauty?.run {
            // The first matching `is` branch wins. If one operation type extends another, moving
            // branches changes which setters run.
            when (operation) {
                is BeautifyFilter -> {
                    this.ʾʼ(operation.faceThree)
                    this.ʼٴ(operation.blurLevel)
                    this.ʽˎ(operation.colorLevel)
                    this.ʾᵔ(operation.sharpen)
                    this.ʾᐧ(operation.redLevel)
                    this.ʾᵎ(operation.microPouch)
                    this.ʾᴵ(operation.microNasolabialFolds)
                    true
                }

                is FilterOperation -> {
                    // filterName is set before degree, and both come from the same operation.
                    this.ʾʿ(operation.filterName)
                    this.ʾʽ(operation.degree)
                    true
                }

                is SoftenOperation -> {
                    // One scale drives nine members, the same ones applyBeautyData fills from
                    // eyeEnlarging, cheekSmall, blur, color, nose, red, eyeBright, sharpen and
                    // tooth. For scale 0.4 this passes 0.14, 0.14, 0.8, 0.4, 0.4, 0.6, 0.4, 0.4
                    // and 0.4. Nothing here clamps the products.
                    this.ʽᵎ(operation.scale * 0.35)
                    this.ʽʿ(operation.scale * 0.35)
                    this.ʼٴ(operation.scale * 2)
                    this.ʽˎ(operation.scale)
                    this.ʾי(operation.scale)
                    this.ʾᐧ(operation.scale * 1.5)
                    this.ʽᐧ(operation.scale)
                    this.ʾᵔ(operation.scale)
                    this.ʾⁱ(operation.scale)
                    true
                }

                is FaceBeautifyOperation -> {
                    this.ʾʼ(operation.faceThree)
                    this.ʽˉ(operation.cheekV)
                    this.ʽʻ(operation.cheekNarrow)
                    this.ʽʿ(operation.cheekSmall)
                    this.ʽˈ(operation.cheekThinning)
                    this.ʾˆ(operation.intensityForehead)
                    this.ʽˊ(operation.intensityChin)
                    this.ʼﹳ(operation.intensityCheekbones)
                    this.ʾˋ(operation.intensityLowerJaw)
                    this.ʽᵎ(operation.eyeEnlarging)
                    this.ʼᵢ(operation.microCanthus)
                    this.ʽﹶ(operation.microEyeSpace)
                    this.ʽﹳ(operation.microEyeRotate)
                    this.ʽᐧ(operation.eyeBright)
                    this.ʾˊ(operation.microLongNose)
                    this.ʾי(operation.intensityNose)
                    this.ʾٴ(operation.microPhiltrum)
                    this.ʾˎ(operation.intensityMouth)
                    this.ʾᵢ(operation.microSmile)
                    this.ʾⁱ(operation.toothWhiten)
                    true
                }

                // Handled elsewhere; nothing to set on the beauty module
                is MaskPathOperation -> true

                else -> false
            }
        } ?: false
    }

    /**
     * Applies the same values as the FaceBeautyData() defaults, including the 0.5 fields, so a
     * reset matches what getBeautyData reports when no module exists. Keep the two in step when a
     * default changes.
     */
    fun resetBeauty() {
        FURenderKit.getInstance().faceBeauty?.apply {
            ʾʼ(0.0)

            ʼٴ(0.0)

            ʽˎ(0.0)

            ʾᵔ(0.0)

            ʾᐧ(0.0)

            ʾᵎ(0.0)

            ʾᴵ(0.0)

            ʽᵎ(0.0)

            ʽʿ(0.0)

            ʼٴ(0.0)

            ʽˎ(0.0)

            ʾי(0.0)

            ʾᐧ(0.0)

            ʽᐧ(0.0)

            ʾᵔ(0.0)

            ʾⁱ(0.0)

            ʽʾ(0.0)

            ʽˉ(0.0)

            ʽʻ(0.0)

            ʽʿ(0.0)

            ʽˈ(0.0)

            ʾˆ(0.5)

            ʽˊ(0.5)

            ʼﹳ(0.0)

            ʾˋ(0.0)

            ʽᵎ(0.0)

            ʼᵢ(0.0)

            ʽﹶ(0.5)

            ʽﹳ(0.5)

            ʽᐧ(0.0)

            ʾˊ(0.5)

            ʾי(0.0)

            ʾٴ(0.5)

            ʾˎ(0.5)

            ʾᵢ(0.0)

            ʾⁱ(0.0)

            ʽᴵ(0.0)

            ʽᵢ(0.5)

            ʽⁱ(0.0)

            ʼᴵ(0.5)

            ʼᵎ(0.5)

            ʼᵔ(0.5)

            ʾˉ(0.5)

            ʾʽ(0.0)


        }
    }
}
