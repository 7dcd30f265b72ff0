/*
 * Converts touch points into screen deltas that keep the finger-to-draw-point offset found at the
 * first update. The first update maps both points through the inverse matrix, then stores their
 * difference as offset and as lastPosition. Later updates map the touch into that space, add the
 * offset and map back with the forward matrix, giving the draw point, and return the touch minus
 * it. reset() makes the next update a first one again. Each call overwrites and returns the same
 * buffer.
 */
package app.render.alpha

import android.graphics.Matrix
import android.graphics.PointF
import androidx.annotation.Size

class TransformTracker {
    private val pointBuffer: FloatArray by lazy { FloatArray(2) }
    private val cornerBuffer: FloatArray by lazy { FloatArray(4) }
    val offset = PointF()
    internal var lastPosition : PositionData? = null
    /**
     * Called with the new key whenever setLastPosition changes the key.
     */
    var onKeyChanged : ((String?)->Unit)? = null

    var firstUpdate = true
    fun reset(){
        firstUpdate = true
    }
    fun getLastPosition() : PositionData? = lastPosition


    @Size(2)
    fun update(
        touchX : Float,
        touchY : Float,
        drawX : Float,
        drawY : Float,
        matrix: Matrix,
        invertMatrix: Matrix, currentKey: String? ) : FloatArray {

        if (firstUpdate) {

            // first call: remember the mapped offset between touch and draw point
            setCorners(touchX, touchY, drawX, drawY, invertMatrix)
            // The first result is the raw screen difference between touch and draw point.
            setX(pointBuffer, touchX - drawX)
            setY(pointBuffer, touchY - drawY)

            setLastPosition(PositionData(offset.x,offset.y, currentKey))
            firstUpdate = false
        } else {
            // With identity matrices, touch (100,50) and draw (90,40) give offset (-10,-10) and
            // result (10,10). A later touch (120,70) maps to (110,60), so the result stays
            // (10,10).
            updateWithOffset(touchX, touchY, matrix, invertMatrix)
            // Here readX reads the draw point that updateWithOffset left in the buffer.
            setX(pointBuffer, touchX - readX(pointBuffer))
            setY(pointBuffer, touchY - readY(pointBuffer))
        }
        return pointBuffer
    }

    private fun readX(pointBuffer: FloatArray): Float = pointBuffer[0]
    private fun readY(pointBuffer: FloatArray): Float = pointBuffer[1]
    private fun setX(pointBuffer: FloatArray,x: Float) {
        pointBuffer[0] = x
    }
    private fun setY(pointBuffer: FloatArray, y: Float) {
        pointBuffer[1] = y
    }

    private fun updateWithOffset(
        touchX : Float,
        touchY : Float,
        matrix: Matrix,
        drawMatrix: Matrix
    ) : FloatArray {
        setX(pointBuffer, touchX)
        setY(pointBuffer, touchY)
        drawMatrix.mapPoints(pointBuffer)

        setX(pointBuffer, readX(pointBuffer) + offset.x)
        setY(pointBuffer, readY(pointBuffer) + offset.y)

        matrix.mapPoints(pointBuffer)
        return pointBuffer
    }
    private fun setCorners(fromX: Float, fromY: Float, toX: Float, toY: Float, matrix: Matrix) {
        cornerBuffer[0] = fromX
        cornerBuffer[1] = fromY
        cornerBuffer[2] = toX
        cornerBuffer[3] = toY

        matrix.mapPoints(cornerBuffer)

        offset.set(
            cornerBuffer[2] - cornerBuffer[0],
            cornerBuffer[3] - cornerBuffer[1])
    }


    /**
     * A non-null position also replaces offset, while null keeps the old offset. onKeyChanged
     * fires only when the key differs from the previous one, including a change to or from null.
     */
    fun setLastPosition(position: PositionData?) {
        val lastPosition = lastPosition
        val lastCurrentScopeKey = lastPosition?.ovalKey
        this.lastPosition = position
        if (position != null) {
            offset.set(position.offsetX, position.offsetY)
        }
        if (lastCurrentScopeKey != position?.ovalKey) onKeyChanged?.invoke( position?.ovalKey )
    }
}
