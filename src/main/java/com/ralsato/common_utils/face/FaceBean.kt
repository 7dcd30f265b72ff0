/*
 * Holds one detected face: an id, a size and optional eye points, from which it derives the eye
 * midpoint, eye distance and eye angle. Each derived value needs both eyes; without them the
 * center keeps its last value and the distance and angle give 0.
 */
package com.ralsato.common_utils.face

import android.graphics.PointF

data class  FaceBean(
    var faceId: Int,
    var faceSize: PointF,
    var leftEye: PointF? = null,
    var rightEye: PointF? = null
) {
    /**
     * Created on the first getCenterPoint call and then reused, so every caller gets the same
     * PointF, updated in place.
     */
    private var centerPoint: PointF? = null

    constructor() : this(0, PointF(), null, null)

    fun getCenterPoint(): PointF {
        // With an eye missing, no update happens and the previous center (initially 0,0) is
        // returned.
        val point = centerPoint ?: PointF().also { centerPoint = it }
        return point.also { target ->
            withEyes { left, right ->
                target.x = (left.x + right.x) / 2
                target.y = (left.y + right.y) / 2
            }
        }
    }

    /**
     * Yields 0 when either eye is null.
     */
    fun getEyeDistance(): Int = withEyes { left, right ->
        GeometryUtils.distance(left, right).toInt()
    } ?: 0

    fun getEyeAngle(): Int = withEyes { left, right ->
        GeometryUtils.angleDegrees(left, right)
    } ?: 0

    // Runs the function only when both eyes are set
    fun <T> withEyes(function: (PointF, PointF) -> T): T? {
        val left = leftEye ?: return null
        val right = rightEye ?: return null
        return function(left, right)
    }

    fun hasEmptyEye(): Boolean = isEmptyPoint(leftEye) || isEmptyPoint(rightEye)

    /**
     * A point at exactly (0,0) counts as empty, like null.
     */
    fun isEmptyPoint(point: PointF?): Boolean = point == null || (point.x == 0f && point.y == 0f)

    override fun toString(): String =
        "FaceBean(faceId=$faceId, faceSize=$faceSize, leftEye=$leftEye, rightEye=$rightEye, centerPoint=$centerPoint)"
}
