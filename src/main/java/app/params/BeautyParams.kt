/*
 * Read-only access to the beautify renderer's current parameters. Each property is a getter that
 * reads the renderer's field on every access, so it tracks the latest value set there and caches
 * nothing. Several names read the same field, so they always agree.
 */
package app.params

import beautysdk.BeautifyRenderer.BeautyParams as Renderer

/** The beauty levels as the beautify controllers read them: the renderer's current parameters, which FaceConfig sets. */
object BeautyParams {
    val cheekV: Float get() = Renderer.cheekV
    val cheekSmall: Float get() = Renderer.cheekSmall
    val cheekThinning: Float get() = Renderer.cheekThinning
    val intensityForehead: Float get() = Renderer.intensityForehead
    val intensityChin: Float get() = Renderer.intensityChin
    val intensityLowerJaw: Float get() = Renderer.intensityLowerJaw
    val eyeEnlarging: Float get() = Renderer.eyeEnlarging
    val microLongNose: Float get() = Renderer.microLongNose
    val intensityNose: Float get() = Renderer.intensityNose
    val microPhiltrum: Float get() = Renderer.microPhiltrum
    val eyeBrowThickness: Float get() = Renderer.eyeBrowThickness
    val faceThree: Float get() = Renderer.faceThree
    val cheekShort: Float get() = Renderer.cheekShort
    val eyeCircle: Float get() = Renderer.eyeCircle
    val eyeHeight: Float get() = Renderer.eyeHeight
    val eyeLid: Float get() = Renderer.eyeLid
    val eyeBrowHeight: Float get() = Renderer.eyeBrowHeight
    val lipThick: Float get() = Renderer.lipThick
    val sharpen: Float get() = Renderer.sharpen
    val colorLevel: Float get() = Renderer.colorLevel
    val redLevel: Float get() = Renderer.redLevel
    /**
     * From here on, several names map onto differently named renderer fields, or repeat fields
     * already exposed above.
     */
    val eyeSpace: Float get() = Renderer.microEyeSpace
    val smile: Float get() = Renderer.microSmile
    val tooth: Float get() = Renderer.toothWhiten
    /**
     * Reads redLevel, the same field as the redLevel property.
     */
    val redness: Float get() = Renderer.redLevel
    val removePouch: Float get() = Renderer.microPouch
    val removeLawPattern: Float get() = Renderer.microNasolabialFolds
    val blur: Float get() = Renderer.blurLevel
    val brightness: Float get() = Renderer.eyeBright
    /**
     * Reads colorLevel, so whiten and colorLevel are one setting.
     */
    val whiten: Float get() = Renderer.colorLevel
    val faceThreeLevel: Float get() = Renderer.faceThree
    val sharpenLevel: Float get() = Renderer.sharpen
    /**
     * microPouch is also read by removePouch, eyeBright by brightness, blurLevel by blur, and
     * toothWhiten by tooth.
     */
    val microPouchLevel: Float get() = Renderer.microPouch
    val eyeBrightLevel: Float get() = Renderer.eyeBright
    val skinBlurLevel: Float get() = Renderer.blurLevel
    val lipLevel: Float get() = Renderer.lipThick
    val toothLevel: Float get() = Renderer.toothWhiten
}
