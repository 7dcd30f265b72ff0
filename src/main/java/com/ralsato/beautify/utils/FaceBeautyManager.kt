/*
 * Bridges the app's beauty settings and the render kit's face-beauty module, which every method
 * reaches through FURenderKit.getInstance().faceBeauty and which may be null. A FaceBeautyData
 * value is a snapshot of 35 intensities: getBeautyData reads one from the module and
 * applyBeautyData writes one back, so the pair can save and restore a state. applyOperation maps
 * an editing operation onto a subset of the same setters, and resetBeauty writes the same values
 * as a default FaceBeautyData. When the module is null, reads return defaults, writes do nothing
 * and applyOperation returns false.
 */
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
 * Singleton with no fields of its own; all state lives in the render kit's face-beauty module, so
 * calls from different places act on the same settings and the last write to a setting wins.
 */
object FaceBeautyManager {

    /**
     * Immutable snapshot of every intensity this manager reads or writes. Twelve defaults are 0.5
     * (forehead, chin, eye space, eye rotate, long nose, philtrum, mouth, eye height, brow height,
     * brow space, brow thickness, lip thickness) and the rest are 0.0, matching resetBeauty. The
     * filter name is not part of the snapshot, so restoring one leaves the current filter selected
     * and only changes its intensity.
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
     * Copies each current intensity from the module into a new FaceBeautyData, one getter per
     * field.
     */
    fun getBeautyData(): FaceBeautyData {
        // With no module the result is FaceBeautyData(), which holds the reset values, so a caller
        // cannot tell a missing module from a freshly reset one.
        return FURenderKit.getInstance().faceBeauty?.let { faceBeauty ->

            FaceBeautyData(
                faceThreeIntensity = faceBeauty.getFaceThreeIntensity(),
                blurIntensity = faceBeauty.getBlurIntensity(),
                colorIntensity = faceBeauty.getColorIntensity(),
                sharpenIntensity = faceBeauty.getSharpenIntensity(),
                redIntensity = faceBeauty.getRedIntensity(),
                removePouchIntensity = faceBeauty.getRemovePouchIntensity(),
                removeLawPatternIntensity = faceBeauty.getRemoveLawPatternIntensity(),
                eyeEnlargingIntensity = faceBeauty.getEyeEnlargingIntensity(),
                cheekSmallIntensity = faceBeauty.getCheekSmallIntensity(),
                noseIntensity = faceBeauty.getNoseIntensity(),
                eyeBrightIntensity = faceBeauty.getEyeBrightIntensity(),
                toothIntensity = faceBeauty.getToothIntensity(),
                cheekShortIntensity = faceBeauty.getCheekShortIntensity(),
                cheekVIntensity = faceBeauty.getCheekVIntensity(),
                cheekNarrowIntensity = faceBeauty.getCheekNarrowIntensity(),
                cheekThinningIntensity = faceBeauty.getCheekThinningIntensity(),
                forHeadIntensity = faceBeauty.getForHeadIntensity(),
                chinIntensity = faceBeauty.getChinIntensity(),
                cheekBonesIntensity = faceBeauty.getCheekBonesIntensity(),
                lowerJawIntensity = faceBeauty.getLowerJawIntensity(),
                canthusIntensity = faceBeauty.getCanthusIntensity(),
                eyeSpaceIntensity = faceBeauty.getEyeSpaceIntensity(),
                eyeRotateIntensity = faceBeauty.getEyeRotateIntensity(),
                longNoseIntensity = faceBeauty.getLongNoseIntensity(),
                philtrumIntensity = faceBeauty.getPhiltrumIntensity(),
                mouthIntensity = faceBeauty.getMouthIntensity(),
                smileIntensity = faceBeauty.getSmileIntensity(),
                eyeCircleIntensity = faceBeauty.getEyeCircleIntensity(),
                eyeHeightIntensity = faceBeauty.getEyeHeightIntensity(),
                eyeLidIntensity = faceBeauty.getEyeLidIntensity(),
                browHeightIntensity = faceBeauty.getBrowHeightIntensity(),
                browSpaceIntensity = faceBeauty.getBrowSpaceIntensity(),
                browThickIntensity = faceBeauty.getBrowThickIntensity(),
                lipThickIntensity = faceBeauty.getLipThickIntensity(),
                filterIntensity = faceBeauty.getFilterIntensity()


            )
        } ?: FaceBeautyData()
    }

    /**
     * Writes all 35 fields of the snapshot to the module, so applyBeautyData(getBeautyData())
     * leaves the intensities unchanged and applyBeautyData(FaceBeautyData()) ends in the
     * resetBeauty state. Values are passed on as given, with no clamping here.
     */
    fun applyBeautyData(data: FaceBeautyData) {
        // The safe call makes this a silent no-op when the module is null; nothing reports that
        // the data was not applied.
        FURenderKit.getInstance().faceBeauty?.apply {
            setFaceThreeIntensity(data.faceThreeIntensity)
            setBlurIntensity(data.blurIntensity)
            setColorIntensity(data.colorIntensity)
            setSharpenIntensity(data.sharpenIntensity)
            setRedIntensity(data.redIntensity)
            setRemovePouchIntensity(data.removePouchIntensity)
            setRemoveLawPatternIntensity(data.removeLawPatternIntensity)
            setEyeEnlargingIntensity(data.eyeEnlargingIntensity)
            setCheekSmallIntensity(data.cheekSmallIntensity)
            setNoseIntensity(data.noseIntensity)
            setEyeBrightIntensity(data.eyeBrightIntensity)
            setToothIntensity(data.toothIntensity)
            setCheekShortIntensity(data.cheekShortIntensity)
            setCheekVIntensity(data.cheekVIntensity)
            setCheekNarrowIntensity(data.cheekNarrowIntensity)
            setCheekThinningIntensity(data.cheekThinningIntensity)
            setForHeadIntensity(data.forHeadIntensity)
            setChinIntensity(data.chinIntensity)
            setCheekBonesIntensity(data.cheekBonesIntensity)
            setLowerJawIntensity(data.lowerJawIntensity)
            setCanthusIntensity(data.canthusIntensity)
            setEyeSpaceIntensity(data.eyeSpaceIntensity)
            setEyeRotateIntensity(data.eyeRotateIntensity)
            setLongNoseIntensity(data.longNoseIntensity)
            setPhiltrumIntensity(data.philtrumIntensity)
            setMouthIntensity(data.mouthIntensity)
            setSmileIntensity(data.smileIntensity)
            setEyeCircleIntensity(data.eyeCircleIntensity)
            setEyeHeightIntensity(data.eyeHeightIntensity)
            setEyeLidIntensity(data.eyeLidIntensity)
            setBrowHeightIntensity(data.browHeightIntensity)
            setBrowSpaceIntensity(data.browSpaceIntensity)
            setBrowThickIntensity(data.browThickIntensity)
            setLipThickIntensity(data.lipThickIntensity)
            setFilterIntensity(data.filterIntensity)


        }
    }

    /**
     * Returns true when the operation's type is one of the five handled here and the module
     * exists, and false for any other type or a null module. Only the settings named in the
     * matching branch change; all others keep whatever an earlier operation or snapshot set.
     */
    fun applyOperation(operation: BaseOperation): Boolean {
        // run makes the result of the when the method's result, and the elvis turns a null module
        // into false.
        return FURenderKit.getInstance().faceBeauty?.run {
            // Branches are checked in order and the first matching type wins, so if these
            // operation classes share a hierarchy, a subtype placed after its parent would never
            // be reached.
            when (operation) {
                is BeautifyFilter -> {
                    // Sets seven skin and face settings straight from the operation's fields;
                    // face-three is also set by FaceBeautifyOperation, so whichever is applied
                    // later decides it.
                    this.setFaceThreeIntensity(operation.faceThree)
                    this.setBlurIntensity(operation.blurLevel)
                    this.setColorIntensity(operation.colorLevel)
                    this.setSharpenIntensity(operation.sharpen)
                    this.setRedIntensity(operation.redLevel)
                    this.setRemovePouchIntensity(operation.microPouch)
                    this.setRemoveLawPatternIntensity(operation.microNasolabialFolds)
                    true
                }

                is FilterOperation -> {
                    // The name is set before the intensity, and the operation's degree becomes the
                    // filter intensity unchanged.
                    this.setFilterName(operation.filterName)
                    this.setFilterIntensity(operation.degree)
                    true
                }

                is SoftenOperation -> {
                    // One scale drives nine settings through fixed multipliers. With scale 0.4:
                    // eye enlarging and cheek small get 0.14, blur 0.8, red 0.6, and color, nose,
                    // eye bright, sharpen and tooth get 0.4.
                    this.setEyeEnlargingIntensity(operation.scale * 0.35)
                    this.setCheekSmallIntensity(operation.scale * 0.35)
                    // Doubling lets blur exceed the scale; with scale 0.6 it becomes 1.2, and this
                    // code does not limit it.
                    this.setBlurIntensity(operation.scale * 2)
                    this.setColorIntensity(operation.scale)
                    this.setNoseIntensity(operation.scale)
                    // Red is scaled by 1.5, so scale 0.4 gives 0.6 while color stays at 0.4.
                    this.setRedIntensity(operation.scale * 1.5)
                    this.setEyeBrightIntensity(operation.scale)
                    this.setSharpenIntensity(operation.scale)
                    this.setToothIntensity(operation.scale)
                    true
                }

                is FaceBeautifyOperation -> {
                    // Sets twenty shape and detail settings one-to-one from the operation. Eye
                    // enlarging, cheek small, nose, eye bright and tooth overlap with
                    // SoftenOperation, so the later of the two operations decides their values.
                    this.setFaceThreeIntensity(operation.faceThree)
                    this.setCheekVIntensity(operation.cheekV)
                    this.setCheekNarrowIntensity(operation.cheekNarrow)
                    this.setCheekSmallIntensity(operation.cheekSmall)
                    this.setCheekThinningIntensity(operation.cheekThinning)
                    // Field names differ from the setter names here (intensityForehead to
                    // forehead, microCanthus to canthus and so on), so a new field must be paired
                    // with its setter by hand.
                    this.setForHeadIntensity(operation.intensityForehead)
                    this.setChinIntensity(operation.intensityChin)
                    this.setCheekBonesIntensity(operation.intensityCheekbones)
                    this.setLowerJawIntensity(operation.intensityLowerJaw)
                    this.setEyeEnlargingIntensity(operation.eyeEnlarging)
                    this.setCanthusIntensity(operation.microCanthus)
                    this.setEyeSpaceIntensity(operation.microEyeSpace)
                    this.setEyeRotateIntensity(operation.microEyeRotate)
                    this.setEyeBrightIntensity(operation.eyeBright)
                    this.setLongNoseIntensity(operation.microLongNose)
                    this.setNoseIntensity(operation.intensityNose)
                    this.setPhiltrumIntensity(operation.microPhiltrum)
                    this.setMouthIntensity(operation.intensityMouth)
                    this.setSmileIntensity(operation.microSmile)
                    this.setToothIntensity(operation.toothWhiten)
                    true
                }

                // Handled elsewhere; nothing to set on the beauty module
                is MaskPathOperation -> true

                else -> false
            }
        } ?: false
    }

    /**
     * Puts every intensity back to the FaceBeautyData() defaults, 0.5 for the twelve centered
     * settings and 0.0 for the rest, and does nothing if the module is null. The filter name is
     * not touched.
     */
    fun resetBeauty() {
        FURenderKit.getInstance().faceBeauty?.apply {
            // Several settings are set twice in this block with the same value; the later call
            // wins, so changing a reset value means changing both calls, and keeping
            // FaceBeautyData's defaults in step.
            setFaceThreeIntensity(0.0)

            setBlurIntensity(0.0)

            setColorIntensity(0.0)

            setSharpenIntensity(0.0)

            setRedIntensity(0.0)

            setRemovePouchIntensity(0.0)

            setRemoveLawPatternIntensity(0.0)

            setEyeEnlargingIntensity(0.0)

            setCheekSmallIntensity(0.0)

            setBlurIntensity(0.0)

            setColorIntensity(0.0)

            setNoseIntensity(0.0)

            setRedIntensity(0.0)

            setEyeBrightIntensity(0.0)

            setSharpenIntensity(0.0)

            setToothIntensity(0.0)

            setCheekShortIntensity(0.0)

            setCheekVIntensity(0.0)

            setCheekNarrowIntensity(0.0)

            setCheekSmallIntensity(0.0)

            setCheekThinningIntensity(0.0)

            // Forehead and the other settings reset to 0.5 rather than 0.0, matching their
            // FaceBeautyData defaults.
            setForHeadIntensity(0.5)

            setChinIntensity(0.5)

            setCheekBonesIntensity(0.0)

            setLowerJawIntensity(0.0)

            setEyeEnlargingIntensity(0.0)

            setCanthusIntensity(0.0)

            setEyeSpaceIntensity(0.5)

            setEyeRotateIntensity(0.5)

            setEyeBrightIntensity(0.0)

            setLongNoseIntensity(0.5)

            setNoseIntensity(0.0)

            setPhiltrumIntensity(0.5)

            setMouthIntensity(0.5)

            setSmileIntensity(0.0)

            setToothIntensity(0.0)

            setEyeCircleIntensity(0.0)

            setEyeHeightIntensity(0.5)

            setEyeLidIntensity(0.0)

            setBrowHeightIntensity(0.5)

            setBrowSpaceIntensity(0.5)

            setBrowThickIntensity(0.5)

            setLipThickIntensity(0.5)

            // Only the filter intensity is zeroed; the selected filter name stays in place.
            setFilterIntensity(0.0)


        }
    }
}
