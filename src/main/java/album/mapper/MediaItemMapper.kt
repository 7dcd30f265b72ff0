/*
 * Converts a MediaItem into an ImageBean by first building a MediaFile from the item's fields and
 * then wrapping it with the given selection flag.
 */
package album.mapper

import com.blankj.utilcode.util.UriUtils
import com.ralsato.album.feature.album.domain.model.MediaItem
import com.ralsato.album.feature.album.domain.model.MediaType
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType

/**
 * MediaItem 到 ImageBean 的转换
 * 遵循单一职责原则，专门处理数据转换
 */
fun MediaItem.toImageBean(selected: Boolean): ImageBean {
    // 由 Uri 解析文件路径，失败时为 null
    val path = runCatching { UriUtils.uri2File(uri)?.absolutePath }.getOrNull()
    // The path may be null, in which case only the Uri identifies the file.
    val mediaFile = MediaFile(path, uri).apply {
        rowId = this@toImageBean.id
        mimeType = this@toImageBean.mimeType
        // 1 表示图片，2 表示视频
        mediaType = when (this@toImageBean.mediaType) {
            MediaType.Image -> 1
            MediaType.Video -> 2
        }
        addDate = this@toImageBean.dateAddedSeconds
        dateModified = this@toImageBean.dateModifiedSeconds
        // A missing duration becomes 0, which is what images end up with when their duration is
        // null.
        duration = this@toImageBean.durationMillis ?: 0L
        size = this@toImageBean.sizeBytes

        // A bucket id that is null or not numeric, for example "abc", becomes 0 rather than
        // throwing.
        bucketId = this@toImageBean.bucketId?.toLongOrNull() ?: 0L
        bucketName = this@toImageBean.bucketName
    }

    return ImageBean(
        type = ImageType.SD,
        mediaBean = mediaFile,
        check = selected
    )
}
