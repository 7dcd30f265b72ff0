/*
 * Describes one image category section: its title, whether it is the album, whether multiple
 * choice is allowed, how its list is laid out and sized, and its data source and click handlers.
 */
package ui.bean

import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.album.R
import com.ralsato.album.adapter.ImageDataSource

/**
 * The layoutManager and dataSource fields have no defaults and must be passed in. isMoreEnabled is
 * true only when isAlbum is false and moreClickListener is set. It sits outside the constructor,
 * so equals and hashCode ignore it, and copy recomputes it from the copied fields.
 */
data class ImageCateBean(
    @StringRes var titleResId: Int = R.string.album,
    var isAlbum: Boolean = false,
    var canMultiple: Boolean = false,
    var layoutManager: () -> RecyclerView.LayoutManager,
    var height: Int? = ViewGroup.LayoutParams.WRAP_CONTENT,
    var dataSource: ImageDataSource,
    var albumRes: Int = R.string.album_all_photo,
    //更多按钮的点击事件， 可能为 null
    var moreClickListener: View.OnClickListener? = null,
    //多选的事件
    var multipleChoiceClickListener: View.OnClickListener? = null,
    var allPhotoClickListener: View.OnClickListener? = null,
    var onItemClickListener: View.OnClickListener? = null
) {
    // Computed once at construction; later changes to isAlbum or moreClickListener do not update it
    val isMoreEnabled: Boolean = !isAlbum && moreClickListener != null
}
