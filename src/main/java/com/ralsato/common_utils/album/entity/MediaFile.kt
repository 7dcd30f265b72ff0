/*
 * A media item (image or video) that can be put in a Parcel, with equality and hashing based on
 * its uri and a sort order that puts newer addDate values first. When either item has a null uri,
 * equality and hashCode fall back to object identity, so such items only match themselves.
 */
package com.ralsato.common_utils.album.entity

import android.net.Uri
import android.os.Parcelable
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.jvm.JvmOverloads
import kotlinx.parcelize.Parcelize

@Parcelize
open class MediaFile @JvmOverloads constructor(
    /**
     * 文件的绝对路径
     */
    var absolutePath: String? = null,
    /**
     * 文件的uri
     */
    var uri: Uri? = null,
    /**
     * 文件在数据库中的 id
     */
    var rowId: Long = 0,
    /**
     * bucket 名称
     */
    var bucketName: String? = null,
    /**
     * bucket id
     */
    var bucketId: Long = 0,
    /**
     * mimeType类型
     */
    var mimeType: String? = null,
    /**
     * 添加进MediaStore的时间
     */
    var addDate: Long = 0,
    /**
     * 修改时间
     */
    var dateModified: Long = 0,
    /**
     * 方向
     */
    var orientation: Int = 0,
    var size: Long = 0,
    /**
     * 图片或视频
     */
    @MediaType
    var mediaType: Int = 0,
    var duration: Long = 0
) : Comparable<MediaFile>, Parcelable {

    /**
     * Source-only tag for mediaType, whose values are meant to come from TYPE_IMAGE and TYPE_VIDEO
     * below; nothing checks it at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class MediaType

    /**
     * MIME strings to compare against mimeType.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class MimeType {
        companion object {
            const val GIF = "image/gif"
            const val PNG = "image/png"
            const val JPEG = "image/jpeg"
            const val MP4 = "video/mp4"
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality is decided by uri only when both uris are non-null; otherwise the result is
     * reference identity.
     */
    override fun equals(other: Any?): Boolean {
        if (other is MediaFile) {
            val mediaFile = other
            if (mediaFile.uri != null && this.uri != null) {
                return this.uri == mediaFile.uri
            }
        }
        return super.equals(other)
    }

    /**
     * Uses the uri hash or, without a uri, the identity hash, which matches the two branches of
     * equals.
     */
    override fun hashCode(): Int {
        return uri?.hashCode() ?: super.hashCode()
    }

    /**
     * Sorts by addDate, newest first. For example, if this.addDate is 100 and other.addDate is
     * 250, the offset is 150, so this sorts after other.
     */
    override fun compareTo(other: MediaFile): Int {
        val offset = other.addDate - addDate
        return when {
            offset > Int.MAX_VALUE -> {
                Int.MAX_VALUE
            }
            // Clamps the Long difference to the Int range so that gaps too large for an Int keep
            // their sign.
            offset < -Int.MAX_VALUE -> {
                -Int.MAX_VALUE
            }
            else -> {
                offset.toInt()
            }
        }
    }

    /**
     * Values for mediaType.
     */
    companion object {
        const val TYPE_IMAGE = 1
        const val TYPE_VIDEO = 2
    }
}
