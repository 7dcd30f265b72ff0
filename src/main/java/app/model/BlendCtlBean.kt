package app.model

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ralsato.graft.R
import com.ralsato.graft.controller.base.BaseBlendController

/**
 * One tool of the blend screen's bottom bar: its icon, title and tints, its controller, the
 * bubble shown over it and whether it carries the "new" badge.
 */
data class BlendCtlBean(
    @DrawableRes var drawableResId : Int = R.drawable.icon_add,
    @StringRes var titleResId : Int = R.string.graft_btn_ctl_add,
    @ColorRes var tintColor : Int,
    @ColorRes var tintSelectColor : Int,
    @ColorRes var tintEnabledColor : Int = R.color.graft_bottom_ctl_btn_tintEnabled,
    val blendController : BaseBlendController<*>,
    var showBubbleFlag : Boolean = false,
    var bubble : BubbleBean? = null,
    var newFeatureFlag : Boolean = false,
) {
    /** The tinted icon, made on the first bind. */
    var drawable : Drawable? = null
    /** The icon as it shows while the tool is disabled. */
    var altDrawable : Drawable? = null

    var title: Int
        get() = titleResId
        set(value) { titleResId = value }

    val drawableSrc: Drawable? get() = drawable
    val notEnabledDrawable: Drawable? get() = altDrawable
    val controller: BaseBlendController<*> get() = blendController
    val iconRes: Int get() = drawableResId
}
