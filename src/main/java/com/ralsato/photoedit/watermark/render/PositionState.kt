/*
 * Describes a placed object's pose as a center point, a uniform scale and a rotation in degrees,
 * and converts it to and from Android Matrix transforms, Canvas transforms and four-value
 * animation vectors. The companion's VectorConverter lets Compose animate a pose, and lerp uses
 * the shortest-rotation helpers so an interpolated turn stays within half a circle. Instance
 * methods apply gesture deltas, translate, and compare or normalize rotations.
 */
package com.ralsato.photoedit.watermark.render

import android.graphics.Canvas
import android.graphics.Matrix
import androidx.annotation.Size
import android.util.Size as ExtentSize
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isFinite
import androidx.compose.ui.geometry.lerp
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

@Immutable
data class PositionState(
    val center: Offset = Offset.Zero,
    val scale: Float = 1F,
    val rotation: Float = 0F,
) {
    companion object {
        val Default = PositionState(Offset.Zero, 1F, 0F)
        /**
         * Packs center x, center y, scale and rotation into v1 to v4 so a Compose animation can
         * interpolate each value on its own.
         */
        val VectorConverter = TwoWayConverter<PositionState, AnimationVector4D>(
            convertToVector = { toVector(it) },
            convertFromVector = { fromVector(it) }
        )

        fun toVector(state: PositionState): AnimationVector4D {
            return AnimationVector4D(
                v1 = state.center.x,
                v2 = state.center.y,
                v3 = state.scale,
                v4 = state.rotation,
            )
        }

        fun fromVector(vector: AnimationVector4D): PositionState {
            return PositionState(
                center = Offset(vector.v1, vector.v2),
                scale = vector.v3,
                rotation = vector.v4,
            )
        }

        fun toShortestRotation(from: PositionState, to: PositionState): Float {
            return from.shortestRotationTo(to.rotation)
        }

        // Maps the corners (0, 0) and (width, height) through the matrix and derives the pose from them.
        fun Matrix.getPositionState(size: ExtentSize, @Size(4) pts: FloatArray = FloatArray(4)): PositionState {
            pts[0] = 0f
            pts[1] = 0f
            val originWidth = size.width
            pts[2] = originWidth.toFloat()
            val originHeight = size.height
            pts[3] = originHeight.toFloat()
            mapPoints(pts)

            // The mapped diagonal length divided by the original diagonal gives the scale; a
            // 100x50 rectangle under a matrix that doubles sizes yields about 223.6 / 111.8 = 2.
            val newWidth = hypot((pts[0] - pts[2]).toDouble(), (pts[1] - pts[3]).toDouble())
            val originalDiagonal = hypot(originWidth.toFloat().toDouble(), originHeight.toFloat().toDouble())
            val scale = newWidth.toFloat() / originalDiagonal.toFloat()

            // Rotation is the change in direction of the vector from the second corner to the
            // first; an identity matrix gives equal angles and 0 degrees.
            val originalAngle = atan2(-originHeight.toDouble(), -originWidth.toDouble())
            val newAngle = atan2((pts[1] - pts[3]).toDouble(), (pts[0] - pts[2]).toDouble())
            val rotation = Math.toDegrees(newAngle - originalAngle).toFloat()

            val centerX = (pts[0] + pts[2]) / 2f
            val centerY = (pts[1] + pts[3]) / 2f
            return PositionState(Offset(centerX, centerY), scale, rotation)
        }

        fun lerp(
            start: PositionState,
            stop: PositionState,
            fraction: Float,
            shortestRotation: Boolean = true,
        ): PositionState {
            val startRotation = start.rotation
            // With shortestRotation the stop angle is shifted by whole turns to lie within 180
            // degrees of the start, so going from 350 to 10 animates toward 370.
            val stopRotation = if (shortestRotation) toShortestRotation(start, stop) else stop.rotation
            return PositionState(
                center = lerp(start.center, stop.center, fraction),
                scale = lerpFloat(start.scale, stop.scale, fraction),
                rotation = lerpFloat(startRotation, stopRotation, fraction),
            )
        }

        fun lerpFloat(start: Float, stop: Float, fraction: Float): Float =
            start + ((stop - start) * fraction)

        /**
         * For a positive scale, getPositionState reads this matrix back as the same pose: the
         * translation puts the rectangle's center on state.center, then rotation and scale pivot
         * on that point, so a 100x50 item centered at (200, 100) is first shifted by (150, 75).
         */
        fun Matrix.setPositionState(state: PositionState, size: ExtentSize) {
            reset()
            postTranslate(
                state.center.x - size.width / 2f,
                state.center.y - size.height / 2f
            )
            postRotate(state.rotation, state.center.x, state.center.y)
            postScale(
                state.scale,
                state.scale,
                state.center.x,
                state.center.y
            )
        }
    }

    val isIdentity: Boolean
        get() = this == Default

    /**
     * Rejects mirrored or collapsed poses, while the check below admits a negative scale but not
     * zero.
     */
    val isPositiveFinite: Boolean
        get() {
            return center.isFinite && scale.isFinite() && scale > 0f && rotation.isFinite()
        }

    val isFiniteNonZeroScale: Boolean
        get() = center.isFinite && scale.isFinite() && scale != 0f && rotation.isFinite()

    /**
     * Wraps a finite angle into [0, 360): -30 becomes 330 and 720 becomes 0, since Kotlin's %
     * keeps the sign of the dividend.
     */
    fun normalizeAngle(angle: Float): Float {
        val normalized = angle % 360f
        return if (normalized < 0f) normalized + 360f else normalized
    }

    val normalizeRotation: PositionState
        get() {
            val normalized = normalizeAngle(rotation)
            return if (normalized == rotation) this else copy(rotation = normalized)
        }

    /**
     * Returns the target moved by whole turns to within 180 degrees of the current rotation, not a
     * normalized angle: from 350 to 10 the delta -340 becomes 20, giving 370.
     */
    fun shortestRotationTo(targetRotation: Float): Float {
        var delta = (targetRotation - rotation) % 360f
        if (delta > 180f) {
            delta -= 360f
        } else if (delta < -180f) {
            delta += 360f
        }
        return rotation + delta
    }

    fun withShortestRotationTo(target: PositionState): PositionState {
        val targetRotation = shortestRotationTo(target.rotation)
        return if (targetRotation == target.rotation) target else target.copy(rotation = targetRotation)
    }

    /**
     * Rotations equal modulo 360 count as the same pose, unlike data-class equality, which
     * compares raw degrees.
     */
    fun isSamePose(other: PositionState): Boolean {
        return center == other.center &&
                scale == other.scale &&
                normalizeAngle(rotation) == normalizeAngle(other.rotation)
    }

    fun scaledRotatedAround(
        scaleDelta: Float,
        rotationDelta: Float,
        translation: Offset,
        focus: Offset,
    ): PositionState {
        if (scaleDelta == 1f && rotationDelta == 0f && translation == Offset.Zero) return this

        // The center is scaled away from focus, then rotated around focus, then translated; center
        // (10, 0), focus (0, 0), scale 2 and 90 degrees give (20, 0) and then (0, 20).
        var nextCenterX = focus.x + (center.x - focus.x) * scaleDelta
        var nextCenterY = focus.y + (center.y - focus.y) * scaleDelta

        if (rotationDelta != 0f) {
            val radians = Math.toRadians(rotationDelta.toDouble())
            val cosV = cos(radians)
            val sinV = sin(radians)
            val dx = nextCenterX - focus.x
            val dy = nextCenterY - focus.y
            nextCenterX = (dx * cosV - dy * sinV + focus.x).toFloat()
            nextCenterY = (dx * sinV + dy * cosV + focus.y).toFloat()
        }

        return PositionState(
            center = Offset(nextCenterX + translation.x, nextCenterY + translation.y),
            scale = scale * scaleDelta,
            rotation = rotation + rotationDelta,
        )
    }

    fun withCenter(center: Offset) = translate(center.x, center.y)

    fun translate(x: Float, y: Float): PositionState {
        if (x == 0f && y == 0f) return this
        return copy(center = Offset(center.x + x, center.y + y))
    }

    fun applyToCanvas(canvas: Canvas, size: ExtentSize) {
        // Returns early when the pose leaves a drawing of this size exactly in place, since all
        // three calls would then change nothing.
        if (scale == 1f
            && rotation == 0f
            && center.x == (size.width / 2f)
            && center.y == (size.height / 2f)
        ) return
        // Canvas calls pre-concatenate, so drawn points are translated first, then rotated and
        // scaled about center, in the same order as setPositionState.
        canvas.scale(scale, scale, center.x, center.y)
        canvas.rotate(rotation, center.x, center.y)
        canvas.translate(
            center.x - size.width / 2f,
            center.y - size.height / 2f,
        )
    }
}
