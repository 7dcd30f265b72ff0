/*
 * Draws a frame drawable stretched over the whole view and uses compareTo to judge a list of
 * detected faces, returning a string resource instead of an ordering. When a transform matrix is
 * set, the eye points are first mapped into view coordinates. The eye distance is then checked
 * against near and far limits. Those limits are rescaled on every size change in proportion to the
 * view width against the frame's intrinsic width.
 */
package com.ralsato.selnozo.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ralsato.common_utils.face.FaceBean
import com.ralsato.selnozo.R

class OverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr), Comparable<List<FaceBean>?> {

    /**
     * Defaults are in the frame's intrinsic pixels until onSizeChanged rescales them.
     */
    private var nearLimit = 200f
    private var farLimit = 80f
    var transformMatrix: Matrix? = null

    private val frameDrawable = ContextCompat.getDrawable(context, R.drawable.photo_frame)
    /**
     * Scratch space shared by every mapPoint call.
     */
    private val pointBuffer = FloatArray(2)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        frameDrawable?.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        frameDrawable?.setBounds(0, 0, w, h)

        frameDrawable?.let {
            it.setBounds(0, 0, w, h)

            // For example, a 540 px wide view and a 1080 px frame give ratio 0.5, so nearLimit 100
            // and farLimit 40.
            val ratio = width * 1f / it.intrinsicWidth
            nearLimit = 200f * ratio
            farLimit = 80f * ratio
        }
    }

    // Returns the string resource describing the result of the face check
    @StringRes
    override fun compareTo(facesList: List<FaceBean>?): Int {
        // Null and empty lists get the same result.
        if (null == facesList || facesList.isEmpty()) {
            return R.string.toast_camera_no_face
        }
        if (facesList.size > 1) {
            return R.string.toast_camera_face_num_more
        }
        val faceBean = facesList[0]
        // A face missing either eye is reported as no face.
        if (faceBean.hasEmptyEye()) {
            return R.string.toast_camera_no_face
        }
        // The eye points are rewritten in place on the PointF objects returned, before the distance
        // is read from them.
        transformMatrix?.let {
            mapFacePoints(it, faceBean)
        }

        val eyeDistance = faceBean.getEyeDistance()
        // A small eye distance is reported as too far and a large one as too near.
        if (eyeDistance < farLimit) {
            return R.string.toast_camera_far
        }
        // Distances equal to either limit still count as fine.
        return if (eyeDistance > nearLimit) {
            R.string.toast_camera_near
        } else {
            R.string.ok
        }
    }

    fun mapFacePoints(matrix: Matrix, faceBean: FaceBean) {
        faceBean.leftEye?.let {
            mapPoint(matrix, it)
        }
        faceBean.rightEye?.let {
            mapPoint(matrix, it)
        }
    }

    fun mapPoint(matrix: Matrix, point: PointF) {
        pointBuffer[0] = point.x
        pointBuffer[1] = point.y
        // Matrix maps points in float arrays, so the PointF is copied in and out through the
        // buffer.
        matrix.mapPoints(pointBuffer)
        point.set(pointBuffer[0], pointBuffer[1])
    }
}
