package com.ralsato.album.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.ralsato.common_utils.BaseApp

class MediaContract : ActivityResultContract<Pair<MediaType, Uri?>, Uri?>() {

    companion object {
        private fun createPickVisualMedia(): PickVisualMedia = PickVisualMedia()
    }

    private val pickVisualMediaLazy = lazy { createPickVisualMedia() }

    private var inputUri: Uri? = null

    private var usePhotoPicker: Boolean = false

    private var mediaType: MediaType = MediaType.IMAGE

    private fun isUriValid(uri: Uri): Boolean {
        val checkUri = UriUtils.uri2File(uri)

        LogUtils.e("checkUri", checkUri)

        return checkUri != null && checkUri.exists()
    }

    override fun createIntent(context: Context, input: Pair<MediaType, Uri?>): Intent {

        mediaType = input.first

        inputUri = input.second

        if (input.second == null) {
            if (usePhotoPicker) {
                val request = when (mediaType) {
                    MediaType.VIDEO -> PickVisualMediaRequest(PickVisualMedia.VideoOnly)
                    MediaType.IMAGE -> PickVisualMediaRequest(PickVisualMedia.ImageOnly)
                    else -> PickVisualMediaRequest(PickVisualMedia.ImageAndVideo)
                }

                return pickVisualMedia.createIntent(context, request)

            } else {
                val mimeTypeString = when (mediaType) {
                    MediaType.VIDEO -> "video/*"
                    else -> "image/*"
                }
                return Intent(Intent.ACTION_GET_CONTENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(mimeTypeString)
            }
        } else {
            if (mediaType == MediaType.VIDEO) {
                return Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, input.second)
            }
            return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, input.second)
        }
    }

    private fun resolveMediaUri(uri: Uri) = try {
        BaseApp.context.contentResolver.takePersistableUriPermission(
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )

        if (DocumentsContract.isDocumentUri(BaseApp.context, uri)) {
            val documentId = DocumentsContract.getDocumentId(uri)

            if (documentId != null) {
                val splitValues = documentId.split(':')

                if (splitValues.size == 2) {
                    val type = splitValues.first()
                    val id = splitValues.last()

                    // re-create media uri by appended ID value
                    val storageUri = when (type) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> null
                    }

                    // if mime type resolve failed, use default mime type
                    val mediaUri = storageUri ?: try {
                        val mimeType = BaseApp.context.contentResolver.getType(uri)
                        if (mimeType != null) {
                        getUriForMimeType(mimeType)
                        } else {
                            getMediaUri(mediaType)
                        }
                    } catch (e: Exception) {
                        // use default mime type
                        getMediaUri(mediaType)
                    }

                    try {
                        if (mediaUri != null) {
                            Uri.withAppendedPath(mediaUri, id)
                        } else uri
                    } catch (_: Exception) {
                        uri
                    }
                } else uri
            } else uri
        } else {
            // resolve: /picker/0/com.android.providers.media.photopicker
            // to: content://media/external/images/media/id
            resolvePickerUri(uri)
        }
    } catch (e: Exception) {
        uri
    }

    private val pickVisualMedia get() = pickVisualMediaLazy.value

    private fun getMediaUri(mediaType: MediaType?): Uri? = when (mediaType) {
        MediaType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        MediaType.IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        MediaType.ALL -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        else -> null
    }

    private fun getUriForMimeType(mimeType: String): Uri? = when {
        mimeType.startsWith("image") -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        mimeType.startsWith("video") -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        mimeType.startsWith("audio") -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        else -> null
    }

    private fun resolvePickerUri(pickerUri: Uri): Uri? {
        LogUtils.e("pickerUri", pickerUri)
        return try {
            LogUtils.e("scheme", pickerUri.scheme)

            if (pickerUri.scheme != "content") return pickerUri


            val paths = pickerUri.pathSegments

            LogUtils.e("paths", paths)

            if (paths.size <= 3) return pickerUri
            if (paths[0] != "picker" && paths[1] != "picker") return pickerUri
            val mediaId = paths.last()

            LogUtils.e("", mediaId)

            if (mediaId == null || mediaId.isBlank()) return pickerUri

            val mimeType = BaseApp.context.contentResolver.getType(pickerUri)

            LogUtils.e("mimeType", mimeType)

            val storageUri = if (mimeType != null) {
                getUriForMimeType(mimeType)
            } else {
                // use default mime type
                getMediaUri(mediaType)
            }

            if (storageUri == null) return pickerUri

            val mediaUri = Uri.withAppendedPath(storageUri, mediaId)

            LogUtils.e("result", mediaUri)

            if (isUriValid(mediaUri)) mediaUri else pickerUri
        } catch (e: Exception) {
            LogUtils.e(e)
            e.printStackTrace()

            pickerUri
        }
    }

    /**
     * 根据 DocumentUri 获取媒体库中对应的 Uri
     */
    private fun resolveDocumentUri(documentUri: Uri?): Uri? {
        if (documentUri == null) return null

        try {
            if (DocumentsContract.isDocumentUri(Utils.getApp(), documentUri)) {
                val documentId = DocumentsContract.getDocumentId(documentUri)

                if (documentId != null) {
                    val result = documentId.split(':')

                    if (result.size == 2) {
                        val type = result.first()
                        val id = result.last()

                        return when (type) {
                            "image" -> Uri.withAppendedPath(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                id
                            )

                            "video" -> Uri.withAppendedPath(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                id
                            )

                            "audio" -> Uri.withAppendedPath(
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                id
                            )

                            else -> documentUri
                        }
                    }
                }

            }
        } catch (e: Exception) {

        }
        return documentUri
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        if (resultCode == Activity.RESULT_OK) {
            var imageUri = intent?.data

            if (imageUri != null) {
                return try {

                    imageUri = resolveDocumentUri(imageUri)

                    if (imageUri != null) {
                        BaseApp.context.contentResolver.takePersistableUriPermission(
                            imageUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    }

                    imageUri
                } catch (e: Exception) {
                    e.printStackTrace()
                    imageUri
                }
            }
        }
        return null
    }
}
