package app.model

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.ObservableInt
import com.ralsato.graft.R
import com.ralsato.graft.controller.base.BaseBlendController

data class BlendCtlBean(
    @DrawableRes var drawableRes : Int = R.drawable.icon_add,
    @StringRes var titleRes : Int = R.string.graft_btn_ctl_add,
    @ColorRes var tint : Int,
    @ColorRes var tintSel : Int,
    @ColorRes var tintEnabled : Int = R.color.graft_bottom_ctl_btn_tintEnabled,
    val blendController : BaseBlendController<*>,
    var isShowBubble : Boolean = false,
    var bubbleBean : BubbleBean? = null,
    var isNewFeature : Boolean = false,
) {
    var drawable : Drawable? = null
    var altDrawable : Drawable? = null

    var selected = false
        set(value) {
            // Only a real change republishes the tint.
            if (value != field) {
                field = value
                refreshTint()
            }
        }

    var enabled = true
        set(value) {
            if (value != field) {
                field = value
                refreshTint()
            }
        }

    var tintObservable : ObservableInt = ObservableInt()

    /**
     * Must stay below tintObservable and the selected/enabled fields, since initializers run in
     * source order and refreshTint would otherwise touch an uninitialized observable.
     */
    init {
        refreshTint()
    }

    /**
     * Disabled wins over selected: a disabled button shows tintEnabled whatever selected is;
     * otherwise it shows tintSel when selected and tint when not.
     */
    fun refreshTint() {
        val tintRes = if (enabled) {
            if (selected) tintSel else tint
        } else {
            tintEnabled
        }
        tintObservable.set(tintRes)
    }
}
