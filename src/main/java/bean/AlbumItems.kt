package bean

import android.view.View
import ui.bean.DrawableTitleBean
import ui.bean.ImageCateBean

/** The camera cell of the album lists (icon, title, click). */
typealias CameraItem = DrawableTitleBean

/** One titled row of the album lists with its image source. */
typealias ImageItem = ImageCateBean

val CameraItem.onClickListener: View.OnClickListener? get() = onClick
