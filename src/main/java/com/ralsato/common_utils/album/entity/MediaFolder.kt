/*
 * A named album folder that holds MediaFile items in insertion order, plus an index of the same
 * items grouped by mimeType. Only addAlbumFile updates both structures. Files passed to the
 * constructor, or added through albumFiles, do not appear in the index. The index is not
 * parcelled, so after unparcelling the list is restored but the index starts empty.
 */
package com.ralsato.common_utils.album.entity

import android.os.Parcelable
import java.util.Collections
import java.util.Locale
import kotlin.jvm.JvmOverloads
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class MediaFolder @JvmOverloads constructor(
    /**
     * 文件夹名称
     */
    var name: String? = null,
    /**
     * 文件夹内的文件
     */
    private var mMediaFiles: ArrayList<MediaFile> = ArrayList(),
    /**
     * 是否选中
     */
    var isChecked: Boolean = false,
    /**
     * 是否采用相机
     */
    var isUseCamera: Boolean = false
) : Parcelable {
    /**
     * Groups files by their mimeType string, and a null mimeType is a valid key. It lives only in
     * memory.
     */
    @IgnoredOnParcel
    private val mimeTypeFileMap = HashMap<String?, ArrayList<MediaFile>>()

    /**
     * Appends the file to the list and to its mimeType bucket, creating the bucket on first use.
     * Adding the same file twice stores it twice in both.
     */
    fun addAlbumFile(mediaFile: MediaFile) {
        this.mMediaFiles.add(mediaFile)
        val mimeType = mediaFile.mimeType
        if (mimeTypeFileMap[mimeType] == null) {
            mimeTypeFileMap[mimeType] = ArrayList()
        }
        mimeTypeFileMap[mimeType]?.add(mediaFile)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the live list, so changes made through it skip the mime index.
     */
    val albumFiles: ArrayList<MediaFile>
        get() = this.mMediaFiles

    /**
     * Returns null if no file with this mime was ever added through addAlbumFile.
     */
    fun getAlbumFilesByMime(mime: String?): ArrayList<MediaFile>? {
        return mimeTypeFileMap[mime]
    }

    /**
     * 获取文件夹名称的本地化文字
     */
    fun getConfigName(): String {
        // A null or empty name gives "".
        var result = this.name ?: return ""
        if (result.isEmpty()) {
            return ""
        } else if (Locale.getDefault().language == Locale.SIMPLIFIED_CHINESE.language) {
            when (result) {
                "Camera" -> result = "相机"
                "Pictures" -> result = "图片"
                "DCIM" -> result = "相册"
                "WeiXin" -> result = "微信"
                "QQBrowser" -> result = "QQ浏览器"
                "tencent" -> result = "腾讯"
                "Screenshots" -> result = "截图"
                "taobao" -> result = "淘宝"
                "Movies" -> result = "电影"
                "Download" -> result = "系统下载"
                "bluetooth" -> result = "蓝牙"
                "knockout" -> return "Kncokout智能抠图"
                else -> {}
            }
        }
        return result
    }

    /**
     * A read-only view that still shows files added later.
     */
    val onlyReadAlbumFiles: List<MediaFile>
        get() = Collections.unmodifiableList(this.mMediaFiles)

    /**
     * Returns null when the index has no bucket for this mime, and otherwise a read-only view of
     * the bucket.
     */
    fun getOnlyReadAlbumFilesByMime(mime: String?): List<MediaFile>? {
        return mimeTypeFileMap[mime]?.let {
            Collections.unmodifiableList(
                it
            )
        }?: return null
    }

    /**
     * Shows the file count instead of the files themselves.
     */
    override fun toString(): String {
        return "MediaFolder{name='$name', mMediaFiles=${mMediaFiles.size}}"
    }
}
