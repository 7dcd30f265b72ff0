/*
 * Full-screen host for a camera controller. It reads the camera type from the launching intent,
 * gets a CameraController for this activity, puts the controller's root view into the container
 * and registers itself as the controller's callback. A captured file is returned to the caller as
 * URI, path and video flag under RESULT_MEDIA_OK before finishing. Back presses, onFinish and
 * errors end the screen without media.
 */
package com.ralsato.common_ui.camera

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import media.callback.ProcessCallback
import com.ralsato.common_ui.databinding.ActivityCameraCommonBinding
import com.ralsato.common_ui.dialog.LoadDialog
import me.jessyan.autosize.internal.CancelAdapt

class CameraActivity : AppCompatActivity(), ProcessCallback, CancelAdapt {
    private var mediaSaved = false
    private lateinit var cameraController: CameraController
    private lateinit var binding: ActivityCameraCommonBinding
    /**
     * Created on first use, when the controller reports that it is cancelled or prepared.
     */
    private val loadDialog by lazy { LoadDialog(this) }

    companion object {
        const val CAMERA_TYPE_EXTRA = "CameraType"
        /**
         * Custom result code, distinct from RESULT_OK (-1) and RESULT_CANCELED (0), that callers
         * check for a captured file.
         */
        const val RESULT_MEDIA_OK = 200

        const val EXTRA_MEDIA_URI = "mediaFileUri"
        const val EXTRA_MEDIA_PATH = "mediaFilePath"
        const val EXTRA_IS_VIDEO = "isVideo"
    }


    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityCameraCommonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        try {
            // A missing extra means picture mode; any value other than PICTURE, known or not,
            // falls through to the video setup.
            val cameraType = intent.getIntExtra(
                CAMERA_TYPE_EXTRA,
                CameraController.CameraTypeDef.CameraTypeValues.PICTURE
            )
            when (cameraType) {
                CameraController.CameraTypeDef.CameraTypeValues.PICTURE -> {
                    val cameraController =
                        CameraController.forActivity(
                            this,
                            CameraController.CameraTypeDef.CameraTypeValues.PICTURE
                        )
                    this.cameraController = cameraController
                    binding.container.addView(cameraController.rootView)
                    cameraController.callback = this
                }

                else -> setupVideoCamera()
            }
        } catch (e: Exception) {
            // onError finishes without setting a result, so the caller sees RESULT_CANCELED.
            onError(e)
        }
    }

    override fun onDestroy() {
        // cameraController is lateinit and stays unset when creation threw, so it is checked
        // before release.
        if (this::cameraController.isInitialized) {
            cameraController.releaseControllers()
        }
        super.onDestroy()
    }

    override fun onError(exception: Exception) {
        finish()
    }

    override fun onFinish() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }


    fun setupVideoCamera() {
        try {
            val cameraController =
                CameraController.forActivity(this, CameraController.CameraTypeDef.CameraTypeValues.VIDEO)
            this@CameraActivity.cameraController = cameraController
            // Clearing the container first keeps just one camera view in it.
            binding.container.removeAllViews()
            binding.container.addView(cameraController.rootView)
            cameraController.callback = this
        } catch (e: Exception) {
            onError(e)
        }
    }

    /**
     * Both extras are written even when the uri or path is null.
     */
    override fun onSourceReady(uri: Uri?, path: String?, isVideo: Boolean) {
        mediaSaved = true
        val intent = Intent()
        intent.putExtra(EXTRA_MEDIA_URI, uri)
        intent.putExtra(EXTRA_MEDIA_PATH, path)
        intent.putExtra(EXTRA_IS_VIDEO, isVideo)
        setResult(RESULT_MEDIA_OK, intent)
        finish()
    }

    override fun onPrepared() {
        // The loading dialog is hidden once the controller reports it is prepared.
        loadDialog.hide()
    }

    override fun onCancelled() {
        // A cancelled report shows the loading dialog again.
        loadDialog.show()
    }
}
