/*
 * Wraps ML Kit face detection for two inputs: still bitmaps, scanned with the accurate options and
 * reduced to the first face found, and CameraX frames, scanned with the contour options and mapped
 * to a list of FaceBean. Each entry point creates its own detector client and closes it once the
 * task completes, and the frame paths also close the ImageProxy. Callback variants pass the result
 * from the success listener to the completion listener through a local variable, while suspend
 * variants wait on the Task through the await extension. Each FaceBean holds the face's hashCode,
 * its bounding box width and height packed into a PointF, and the left and right eye positions,
 * with (0,0) for a missing landmark.
 */
package com.ralsato.common_utils.face

import android.graphics.Bitmap
import android.graphics.PointF
import android.util.Log
import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageProxy
import com.blankj.utilcode.util.LogUtils
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.face.FaceLandmark
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object FaceDetector {

    //人脸轮廓与关键点检测配置
    private val contourOptions = FaceDetectorOptions.Builder()
        .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
        .build()

    //人脸检测高精度配置
    private val accurateOptions = FaceDetectorOptions.Builder()
        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
        .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
        .build()

    /**
     * Runs the accurate detector on the bitmap with rotation 0 and reports the first face, or
     * null, through backCall; a failure is logged and still ends in backCall(null).
     */
    fun detectOneMaxFaceAsync(detectionBitmap: Bitmap, backCall: (FaceBean?) -> Unit) {
        val image = InputImage.fromBitmap(detectionBitmap, 0)
        val detector = FaceDetection.getClient(accurateOptions)
        // Set only by the success listener, so it stays null when detection fails or finds no
        // face.
        var op: Face? = null
        detector.process(image)
            .addOnSuccessListener { faces ->
                val storeFaces = faces.storeFirstFace()
                op = storeFaces
            }
            .addOnFailureListener { e -> e.logOneFaceError() }
            .addOnCompleteListener { task ->
                detector.close()
                op.deliverOneFace(backCall, task)
            }
    }

    /**
     * Feeds the frame to the contour detector using the frame's own rotation; when the proxy holds
     * no media image it is closed at once and backCall gets null.
     */
    @OptIn(ExperimentalGetImage::class)
    fun detectFacesAsync(imageProxy: ImageProxy, backCall: (List<FaceBean>?) -> Unit) {
        val mediaImage = imageProxy.image
        if (mediaImage != null) {
            val image =
                InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
            val detector = FaceDetection.getClient(contourOptions)
            var op: List<FaceBean>? = null
            detector.process(image)
                .addOnSuccessListener { faces ->
                    val collectFacesResult = faces.collectFacesResult()
                    op = collectFacesResult
                }
                .addOnFailureListener { e -> e.logDetectionError() }
                .addOnCompleteListener { task ->
                    detector.close()
                    // The proxy is closed in every outcome, and a failed detection reports null
                    // because op was never set.
                    imageProxy.finishDetection(backCall, op, task)
                }
        } else {
            imageProxy.close()
            backCall(null)
        }
    }

    /**
     * A detection failure is thrown from await rather than returned as null, while a frame with no
     * faces yields an empty list.
     */
    @OptIn(ExperimentalGetImage::class)
    suspend fun detectFaces(imageProxy: ImageProxy): List<FaceBean>? {
        val mediaImage = imageProxy.image
        if (mediaImage != null) {
            val image =
                InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
            val detector = FaceDetection.getClient(contourOptions)
            val task = detector.process(image)
            // Registered before awaiting, so the proxy and detector are released whether await
            // returns or throws.
            task.addOnCompleteListener { imageProxy.close(); detector.close() }
            val faces = task.await()
            val collectFacesResult = faces.map { face ->
                val hashCode = face.hashCode()
                val bounds = face.boundingBox
                val faceContent = PointF(bounds.width().toFloat(), bounds.height().toFloat())
                val contour1 =
                    face.getLandmark(FaceLandmark.LEFT_EYE)?.position ?: PointF(0f, 0f)
                val contour2 =
                    face.getLandmark(FaceLandmark.RIGHT_EYE)?.position ?: PointF(0f, 0f)
                FaceBean(hashCode, faceContent, contour1, contour2)
            }.toMutableList()
            return collectFacesResult
        } else {
            imageProxy.close()
            return null
        }
    }

    /**
     * Runs on the IO dispatcher, turns any exception into a logged null, and returns null when the
     * bitmap has no face.
     */
    suspend fun detectOneMaxFace(detectionBitmap: Bitmap): FaceBean? = withContext(Dispatchers.IO) {
        val image = InputImage.fromBitmap(detectionBitmap, 0)
        val detector = FaceDetection.getClient(accurateOptions)
        return@withContext try {
            val task: Task<List<Face>> = detector.process(image)
            val faces = task.await()

            LogUtils.e("test_", "人脸检测完成:${faces.size}")
            val firstOrNull = faces.firstOrNull()
            firstOrNull?.let { face ->
                val contour1 =
                    face.getLandmark(FaceLandmark.LEFT_EYE)?.position ?: PointF(0f, 0f)
                val contour2 =
                    face.getLandmark(FaceLandmark.RIGHT_EYE)?.position ?: PointF(0f, 0f)
                val hashCode = face.hashCode()
                val bounds = face.boundingBox
                val faceContent = PointF(bounds.width().toFloat(), bounds.height().toFloat())
                FaceBean(hashCode, faceContent, contour1, contour2)
            }
        } catch (e: Exception) {
            LogUtils.e("test_", "人脸检测失败", e)
            null
        } finally {
            // The finally block closes the detector on every path, including the catch.
            detector.close()
        }
    }

    /**
     * Suspends until the task completes, then resumes with the task's exception if it has one,
     * otherwise with its result.
     */
    suspend fun <T> Task<T>.await(): T {
        return suspendCancellableCoroutine { continuation ->
            this.addOnCompleteListener { task ->
                if (task.exception != null) {
                    continuation.resumeWithException(task.exception!!)
                } else {
                    continuation.resume(task.result)
                }
            }
        }
    }

    private fun Exception.logDetectionError() {
        LogUtils.e("test_", "人脸检测失败", this)
    }

    /**
     * A null receiver covers both an empty result and a failed task. Otherwise, a bounding box of
     * 120 by 150 pixels gives faceContent PointF(120f, 150f).
     */
    private fun Face?.deliverOneFace(backCall: (FaceBean?) -> Unit, it: Task<List<Face>>) {
        if (this == null) {
            backCall(null)
            return
        }
        val hashCode = this.hashCode()
        val bounds = this.boundingBox
        val faceContent = PointF(bounds.width().toFloat(), bounds.height().toFloat())
        val contour1 =
            this.getLandmark(FaceLandmark.LEFT_EYE)?.position ?: PointF(0f, 0f)
        val contour2 =
            this.getLandmark(FaceLandmark.RIGHT_EYE)?.position ?: PointF(0f, 0f)
        val face = FaceBean(hashCode, faceContent, contour1, contour2)
        backCall(face)
    }

    /**
     * Logs how many faces came back and keeps the first in ML Kit's order, or null for an empty
     * list.
     */
    private fun List<Face>.storeFirstFace(): Face? {
        LogUtils.e("test_", "人脸检测成功:${this.size}")
        return this.firstOrNull()
    }

    private fun Exception.logOneFaceError() {
        LogUtils.e("test_", "人脸检测失败", this)
    }

    /**
     * Maps every detected face, so an empty detection gives an empty list rather than null.
     */
    private fun List<Face>.collectFacesResult(): List<FaceBean> {
        val faceList = this.map { face ->
            val hashCode = face.hashCode()
            val bounds = face.boundingBox
            val faceContent = PointF(bounds.width().toFloat(), bounds.height().toFloat())
            val contour1 =
                face.getLandmark(FaceLandmark.LEFT_EYE)?.position ?: PointF(0f, 0f)
            val contour2 =
                face.getLandmark(FaceLandmark.RIGHT_EYE)?.position ?: PointF(0f, 0f)
            FaceBean(hashCode, faceContent, contour1, contour2)
        }.toMutableList()
        Log.e("test_", "人脸检测成功:${this.size}  ${faceList.firstOrNull()}")
        return faceList
    }

    private fun ImageProxy.finishDetection(
        backCall: (List<FaceBean>?) -> Unit,
        op: List<FaceBean>?,
        it: Task<List<Face>>
    ) {
        // Releasing the frame before backCall runs frees it regardless of what the callback does
        // with op.
        this.close()

        backCall(op)
    }

}
