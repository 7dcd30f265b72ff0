/*
 * Holds a draw offset and key, and compares them exactly against a candidate.
 */
package app.render.alpha

data class PositionData(
    val offsetX: Float, val offsetY: Float, val ovalKey: String?
) {
    fun matches(drawX: Float, drawY: Float, key: String?): Boolean =
        drawX == offsetX && drawY == offsetY && key == ovalKey
}
