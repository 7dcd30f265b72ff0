/*
 * Starts the app's CameraActivity with the Int input as the "CameraType" extra. It then rebuilds
 * an SD ImageBean from the uri, path and isVideo extras that the activity returns.
 */
package com.ralsato.album.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.ralsato.common_ui.camera.CameraActivity
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType

/**
 * 通过相机拍照或录制视频
 */
class CameraContract : ActivityResultContract<Int, ImageBean?>() {

    override fun createIntent(context: Context, input: Int): Intent {
        val intent = Intent(context, CameraActivity::class.java)
        intent.putExtra("CameraType", input)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ImageBean? {
        // Only RESULT_CANCELED counts as no result. Any other code with a non-null intent produces
        // a bean, even when the extras are absent and uri and path stay null.
        if (resultCode == Activity.RESULT_CANCELED) return null
        if (intent != null) {
            val uri: Uri? = intent.getParcelableExtra("mediaFileUri")
            val filePath: String? = intent.getStringExtra("mediaFilePath")
            val isVideo: Boolean = intent.getBooleanExtra("isVideo", false)
            // A missing isVideo extra defaults to false, so mediaType is 1 unless the activity
            // reports a video.
            val mediaType = if (isVideo) 2 else 1
            val type = ImageType.SD

            val mediaFile = MediaFile()
            mediaFile.uri = uri
            mediaFile.absolutePath = filePath
            mediaFile.mediaType = mediaType
            return ImageBean(type = type, mediaBean = mediaFile)
        }
        return null
    }
}
