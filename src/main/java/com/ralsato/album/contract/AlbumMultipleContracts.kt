/*
 * Multi-select form of the album contract. It uses the picker capped at 50 items, or GET_CONTENT
 * with EXTRA_ALLOW_MULTIPLE, with the same Int filter codes, and turns every returned Uri into a
 * checked ImageBean. extractUris collects Uris from both data and clipData. The MIME type recorded
 * by createIntent is the fallback when the resolver reports none, so createIntent must come before
 * parseResult on the same instance.
 */
package com.ralsato.album.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType

/**
 * 通过相册选择多个图片或视频
 */
class AlbumMultipleContracts : ActivityResultContract<Int, List<ImageBean>>() {
    companion object {

        fun Intent.extractUris(): List<Uri> {
            // The LinkedHashSet drops duplicates but keeps order, with data first. For example,
            // data A with clip items [A, B] yields [A, B].
            val out = LinkedHashSet<Uri>()
            data?.let { out.add(it) }
            val clip = clipData
            // When neither data nor clipData is present, the result is an empty list, not null.
            if (clip == null && out.isEmpty()) return emptyList()
            if (clip != null) {
                for (i in 0 until clip.itemCount) {
                    clip.getItemAt(i).uri?.let { out.add(it) }
                }
            }
            return ArrayList(out)
        }
    }

    private var mimeType: String = ""

    override fun createIntent(context: Context, input: Int): Intent {
        val intent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Intent(MediaStore.ACTION_PICK_IMAGES).apply {
                    putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 50)
                }
            } else {
                Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                }
            }

        // 1 means images only, 2 videos only, and 0 both. On the picker, 0 leaves the type unset.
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

    override fun getSynchronousResult(
        context: Context,
        input: Int
    ): SynchronousResult<List<ImageBean>>? {
        // Null means there is no synchronous shortcut, so the picker is always launched.
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<ImageBean> {
        val list = ArrayList<ImageBean>()

        // A cancelled pick or missing intent returns an empty list, never null.
        if (resultCode != Activity.RESULT_OK || intent == null) return list

        // An exception ends the loop without a log, and the beans built before it are still
        // returned.
        try {
            val uris = intent.extractUris()
            for (uri in uris) {
                val mediaFile = MediaFile()
                mediaFile.uri = uri
                val file = UriUtils.uri2File(uri)
                mediaFile.absolutePath = file?.absolutePath
                val fileMimeType = Utils.getApp().contentResolver.getType(uri) ?: mimeType
                mediaFile.mimeType = fileMimeType
                if (fileMimeType.contains("video", ignoreCase = true)) {
                    mediaFile.mediaType = 2
                } else {
                    mediaFile.mediaType = 1
                }
                // check = true marks each returned item as already selected.
                list.add(ImageBean(type = ImageType.SD, mediaBean = mediaFile, check = true))
            }
        } catch (e: Exception) {}

        return list
    }

}
