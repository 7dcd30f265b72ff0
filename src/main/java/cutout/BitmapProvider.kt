package cutout

import android.graphics.Bitmap
import android.util.Size
import app.render.BaseCutoutLayer
import image.source.ImageSource2

/**
 * Makes the full-size bitmap of a cutout layer (CutoutGenerator); MaskLayer asks it for a scaled or
 * a plain render of its source.
 */
interface BitmapProvider {
    fun generate(renderContent: BaseCutoutLayer, source: ImageSource2, hqSource: ImageSource2?, size: Size?): Bitmap

    fun provideScaled(layer: BaseCutoutLayer, source: ImageSource2, hqSource: ImageSource2?, size: Size): Bitmap? =
        generate(layer, source, hqSource, size)

    fun provideBitmap(layer: BaseCutoutLayer, source: ImageSource2, hqSource: ImageSource2?): Bitmap? =
        generate(layer, source, hqSource, null)
}
