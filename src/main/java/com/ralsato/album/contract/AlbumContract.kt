/*
 * Opens the system photo picker on Android 13 and later, or a GET_CONTENT chooser before that,
 * filtered by the Int input. The single returned Uri is turned into an ImageBean of type SD.
 * createIntent records the MIME type that parseResult uses as a fallback, so both must run on the
 * same instance.
 */
package com.ralsato.album.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType

/**
 * 通过相册选择图片或视频
 */
class AlbumContract : ActivityResultContract<Int, ImageBean?>() {

    private var mimeType: String = ""

    override fun createIntent(context: Context, input: Int): Intent {
        val intent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Intent(MediaStore.ACTION_PICK_IMAGES)
            } else {
                Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                }
            }

        // 1 limits the choice to images and 2 to videos. On the picker, 0 sets no type, so the
        // picker offers both. Older versions use a wildcard type plus EXTRA_MIME_TYPES instead.
        // Any other value sets no filter.
        when (input) {
            // 只允许图片
            1 -> intent.type = "image/*"
            // 只允许视频
            2 -> intent.type = "video/*"
            // 允许图片或视频
            0 -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                intent.type = "*/*"
                intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            }
        }

        mimeType = intent.type.toString()
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ImageBean? {
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            try {
                val uri = intent.data

                uri?.let {
                    val mediaFile = MediaFile()
                    mediaFile.uri = it
                    // uri2File can return null, which leaves absolutePath null while uri stays
                    // set.
                    val file = UriUtils.uri2File(it)
                    mediaFile.absolutePath = file?.absolutePath
                    // The resolver's type for the actual item is preferred. For example,
                    // "video/mp4" contains "video" and gives mediaType 2, and any other type gives
                    // 1.
                    val pickedType = Utils.getApp().contentResolver.getType(it) ?: mimeType
                    mediaFile.mimeType = pickedType

                    if (pickedType.contains("video", ignoreCase = true)) {
                        mediaFile.mediaType = 2
                    } else {
                        mediaFile.mediaType = 1
                    }
                    ImageBean(type = ImageType.SD, mediaBean = mediaFile)
                }
            } catch (e: Exception) {
                // Any failure while building the bean is logged and the result is null, the same
                // as a cancelled pick or a missing data Uri.
                e.printStackTrace()
                null
            }
        } else {
            null
        }
    }
}
