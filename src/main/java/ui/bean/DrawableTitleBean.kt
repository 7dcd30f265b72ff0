/*
 * Holds the icon, optional title text, click handler and display flags for one entry that shows a
 * drawable with a title.
 */
package ui.bean

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ralsato.common_ui.R

data class DrawableTitleBean(
    @DrawableRes var iconResId: Int = R.drawable.ic_album_camera,
    @StringRes var titleResId: Int? = 0,
    var onClick: View.OnClickListener? = null,
    var adaptType: Int = -1,
    var isNew: Boolean = false
)
