/*
 * Fits a layer held by a ShadowDelegate2 into a view area by computing one uniform scale and a
 * centring offset and passing them to setTransformation. Horizontal and vertical flips are applied
 * to the layer matrix as mirror pre-scales about the layer centre, both before and after that
 * call. fitToPoint then adds the handle rotation with postRotateCenter.
 */
package animation2

import android.graphics.Point
import android.graphics.RectF
import com.ralsato.graft.blend.delegate.ShadowDelegate2
import kotlin.math.min

object ImageFitter {
    /** The cutout tool's name: a background layer refit after its source changed. */
    fun <T: ShadowDelegate2<*, *>> fitToLayer(p: Point?, s: T) = fitToPoint(p, s)

    fun <T: ShadowDelegate2<*, *>> fitToPoint(p: Point?, s: T, useRotation: Boolean = true) {
        // An explicit point takes priority over the delegate's view size; with neither, there is
        // nothing to fit against, so the method returns.
        val size = p ?: s.getViewSize()
        if (size == null)
            return
        val degree = if (useRotation) s.computeRotationHandleAngle().toInt() else 0

        val flipX = s.isFlipHorizontal()
        val flipY = s.isFlipVertical()
        if (flipX)
            s.getLayerMatrix2().preScale(-1f, 1f, s.getLayerWidth()/2f, s.getLayerHeight()/2f)
        if (flipY)
            s.getLayerMatrix2().preScale(1f, -1f, s.getLayerWidth()/2f, s.getLayerHeight()/2f)
        val width = s.getLayerWidth()
        val height = s.getLayerHeight()
        // Folds a negative angle into range by adding 360 once, so -90 becomes 270.
        val normalizedDegree = (if (degree < 0){
            degree + 360
        }else
            degree) % 360
        // Only 0 and 180 keep the layer's own axes; any other angle compares view width with layer
        // height. For example, view 1080x1920 and layer 2000x1000 at 90 gives 1.08 and 0.96.
        val radio = if ((normalizedDegree == 0) || (normalizedDegree == 180)){
            size.x * 1f / width
        }else{
            (size.x * 1f) / height
        }
        val side = if ((normalizedDegree == 0) || (normalizedDegree == 180)){
            (size.y * 1f) / height
        }else{
            (size.y * 1f) / width
        }
        // The smaller ratio keeps the whole layer inside the view. At 0 degrees the same case
        // gives 0.54, so dx = 540 - 540 = 0 and dy = 960 - 270 = 690.
        val r = if (radio > side)
            side
        else
            radio
        val dx = (size.x) / 2f - width * r / 2f
        val dy = size.y / 2f - height * r / 2f
        s.setTransformation(r, dx, dy, 0f)

        if (flipX)
            s.getLayerMatrix2().preScale(-1f, 1f, s.getLayerWidth()/2f, s.getLayerHeight()/2f)
        if (flipY)
            s.getLayerMatrix2().preScale(1f, -1f, s.getLayerWidth()/2f, s.getLayerHeight()/2f)

        // The rotation is posted only after scaling and centring, and is skipped at 0.
        if (normalizedDegree != 0) {
            s.postRotateCenter(normalizedDegree.toFloat())
        }
    }

    fun <T: ShadowDelegate2<*, *>> fitToRect(p: Point?, r: RectF?, s: T) {
        val size = p ?: s.getViewSize()
        val flipX = s.isFlipHorizontal()
        val flipY = s.isFlipVertical()
        if (flipX)
            s.getLayerMatrix2().preScale(-1f, 1f, s.getLayerWidth()/2f, s.getLayerHeight()/2f)
        if (flipY)
            s.getLayerMatrix2().preScale(1f, -1f, s.getLayerWidth()/2f, s.getLayerHeight()/2f)
        var fit = false
        // The original rect is scaled by the smaller of the width and height ratios, and its
        // centre is moved onto the target rect's centre. A null result from setTransformation
        // falls through to the view fit below.
        if (r != null){
            val sx = r.width()*1f / s.getOriginalRect().width()
            val sy = r.height() * 1f / s.getOriginalRect().height()
            val scale = min(sx, sy)
            if (s.setTransformation(scale, r.centerX()-s.getOriginalRect().centerX() * scale,
                    r.centerY()-s.getOriginalRect().centerY() * scale, 0f) != null)
                fit = true
        }
        if (!fit && size != null) {
            val width = s.getLayerWidth()
            val height = s.getLayerHeight()
            // The layer shrinks only when a side exceeds 70% of the view. A 1400x700 layer in a
            // 1000x1000 view gives min(0.5, 1.0) = 0.5, dx 150 and dy 325; smaller layers keep
            // scale 1 and are only centred.
            val r = if (width > size.x*0.7f || height > size.y * 0.7f) {
                val widthScale = size.x * 0.7f / width
                val heightScale = size.y * 0.7f / height
                if (widthScale > heightScale) heightScale else widthScale
            } else
                1f
            val dx = (size.x) / 2f - width * r / 2f
            val dy = size.y / 2f - height * r / 2f
            s.setTransformation(r, dx, dy, 0f)
        }
        if (flipX)
            s.getLayerMatrix2().preScale(-1f, 1f, s.getLayerWidth()/2f, s.getLayerHeight()/2f)
        if (flipY)
            s.getLayerMatrix2().preScale(1f, -1f, s.getLayerWidth()/2f, s.getLayerHeight()/2f)
    }
}
