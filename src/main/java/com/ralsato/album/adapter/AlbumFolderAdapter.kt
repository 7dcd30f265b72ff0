/*
 * Shows media folders from a paging source in a RecyclerView and reports taps to a caller-supplied
 * callback. PagingDataAdapter diffs the pages with AlbumFolderCallback. onCreateViewHolder
 * inflates one folder row per holder, and onBindViewHolder fills it through AlbumHolder.load,
 * which takes its label from getConfigName in the companion. The callback can be assigned directly
 * or through setOnItemClickListener, since both write the same field.
 */
package com.ralsato.album.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.album.album.data.MediaFolder
import com.ralsato.album.databinding.ItemAlbumFolderBinding
import java.util.Locale

class AlbumFolderAdapter :
    PagingDataAdapter<MediaFolder, RecyclerView.ViewHolder>(AlbumFolderCallback()) {

    /**
     * Receives the position at tap time and the folder there, which is null while the page holding
     * that position is not loaded.
     */
    var onClick: ((position: Int, folder: MediaFolder?) -> Unit)? = null

    /**
     * Goes through PagingDataAdapter.getItem, so reading a position near the loaded edge can also
     * start loading the next page.
     */
    fun getItemAtPosition(position: Int): MediaFolder? {
        return getItem(position)
    }

    /**
     * bind data to AlbumHolder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is AlbumHolder) {
            holder.load(getItem(i))
        }
        // The listener reads bindingAdapterPosition when the tap happens rather than capturing i,
        // so a row that moved after binding reports its current position; NO_POSITION (row removed
        // or layout pending) skips the callback.
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                onClick?.invoke(pos, getItem(pos))
            }
        }
    }

    /**
     * create AlbumHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val binding = ItemAlbumFolderBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AlbumHolder(binding)
    }

    /**
     * set Item Click  event
     *
     * @param onClick action
     */
    fun setOnItemClickListener(onClick: ((position: Int, folder: MediaFolder?) -> Unit)?) {
        this.onClick = onClick
    }

    companion object {
        /**
         * Only the language code is compared, so any Chinese locale, not just simplified, gets the
         * fixed labels. Known names are swapped, and any other name or language is returned
         * unchanged. An empty name gives an empty string.
         */
        fun getConfigName(name: String): String {
            if (TextUtils.isEmpty(name)) return ""
            val language = Locale.getDefault().language
            return if (language == Locale.SIMPLIFIED_CHINESE.language) {
                when (name) {
                    "Screenshots" -> "截图"
                    "Camera" -> "相机"
                    "DCIM" -> "相册"
                    "Download" -> "系统下载"
                    "taobao" -> "淘宝"
                    "Movies" -> "电影"
                    "bluetooth" -> "蓝牙"
                    "Pictures" -> "图片"
                    "tencent" -> "腾讯"
                    "WeiXin" -> "微信"
                    "QQBrowser" -> "QQ浏览器"
                    "knockout" -> "Kncokout智能抠图"
                    else -> name
                }
            } else {
                name
            }
        }
    }
}
