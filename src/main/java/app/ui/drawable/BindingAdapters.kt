/*
 * Data-binding adapters map XML attributes onto SelImageView, SelTextView and plain View state.
 * Most forward one value to a setter, and some resolve color resource ids through ContextCompat
 * first. bindTextViewAttrs fills the SelTextView's bean with drawables, backgrounds, sizes and
 * tints, rebuilds the drawables and then sets selection. bindTextViewState has no binding
 * annotation; it picks text color, background and four compound drawables for the selected or
 * default state.
 */
package app.ui.drawable

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableBoolean
import app.ui.bean.SelTextBean
import com.ralsato.common_ui.selection.SelImageView
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.common_ui.utils.DrawUtils

/**
 * @description 自定义Binding适配器
 */
object BindingAdapters {
    @JvmStatic
    @BindingAdapter("siv_src")
    fun bindSrcResId(view: SelImageView, @DrawableRes resId: Int) {
        // The same id is used for the normal and the selected image, so selecting the view doesn't
        // swap images.
        view.setSrcAndSelectedResIds(resId, resId)
    }

    @JvmStatic
    @BindingAdapter("siv_src_draw")
    fun bindSrcDrawable(view: SelImageView, drawable: Drawable?) {
        view.src = drawable
    }


    /**
     * siv_selected, riv_selected and stv_selected all just set View.isSelected, so any View
     * accepts them.
     */
    @JvmStatic
    @BindingAdapter("siv_selected")
    fun bindSivSelected(view: View, selected: Boolean) {
        view.isSelected = selected
    }

    @JvmStatic
    @BindingAdapter("siv_srcTint")
    fun bindSrcTint(view: SelImageView, @ColorRes srcTint: Int) {
        // srcTint takes a color int, so the @ColorRes id is resolved against the view's context;
        // an invalid id, including 0, throws Resources.NotFoundException.
        view.srcTint = ContextCompat.getColor(view.context, srcTint)
    }


    @JvmStatic
    @BindingAdapter("siv_not_enabledTint")
    fun bindNotEnabledTint(view: SelImageView, notEnabledTint: Int) {
        view.notEnabledTint = ContextCompat.getColor(view.context, notEnabledTint)
    }




    @JvmStatic
    @BindingAdapter("siv_not_enabled")
    fun bindNotEnabledResId(view: SelImageView, @DrawableRes resId: Int) {
        view.setNotEnabledResId(resId)
    }

    @JvmStatic
    @BindingAdapter("siv_not_enabled_draw")
    fun bindNotEnabledDrawable(view: SelImageView, drawable: Drawable?) {
        view.notEnabled = drawable
    }




    @BindingAdapter("riv_selected")
    @JvmStatic
    fun bindRivSelected(view: View, selected: Boolean) {
        view.isSelected = selected
    }

    @JvmStatic
    @BindingAdapter("stv_selected")
    fun bindStvSelected(view: View, selected: Boolean) {
        view.isSelected = selected
    }

    /**
     * 设置文本属性
     */
    @JvmStatic
    @BindingAdapter(
        value = [
            "stv_srcDrawTop",
            "stv_selectDrawTop",
            "stv_srcDrawRight",
            "stv_selectDrawRight",
            "stv_srcDrawBottom",
            "stv_selectDrawBottom",
            "stv_srcDrawLeft",
            "stv_selectDrawLeft",
            "stv_backgroundResId",
            "stv_selectBackgroundResId",
            "stv_drawable_Width",
            "stv_drawable_Height",
            "stv_srcTTint",
            "stv_selectTTint",
            "stv_srcDTint",
            "stv_selectDTint",
            "stv_selected",
        ],
        requireAll = false,
    )
    /**
     * With requireAll = false, absent attributes arrive as 0 for the Int parameters and null for
     * observableSelected, so 0 here means "not set".
     */
    fun bindTextViewAttrs(
        selTextView: SelTextView,
        @DrawableRes srcDrawTop: Int,
        @DrawableRes selectDrawTop: Int,
        @DrawableRes srcDrawRight: Int,
        @DrawableRes selectDrawRight: Int,
        @DrawableRes srcDrawBottom: Int,
        @DrawableRes selectDrawBottom: Int,
        @DrawableRes srcDrawLeft: Int,
        @DrawableRes selectDrawLeft: Int,
        @DrawableRes backgroundResId: Int,
        @DrawableRes selectBackgroundResId: Int,
        drawableWidth: Int,
        drawableHeight: Int,
        @ColorRes srcTTint: Int,
        @ColorRes selectTTint: Int,
        @ColorRes srcDTint: Int,
        @ColorRes selectDTint: Int,
        observableSelected: ObservableBoolean?
    ) {
        selTextView.bean.srcDrawTop(srcDrawTop).selectDrawTop(selectDrawTop)
            .srcDrawRight(srcDrawRight).selectDrawRight(selectDrawRight)
            .srcDrawBottom(srcDrawBottom).selectDrawBottom(selectDrawBottom)
            .srcDrawLeft(srcDrawLeft).selectDrawLeft(selectDrawLeft)
            .background(backgroundResId).selectBackground(selectBackgroundResId)
        // Size is written only while the bean still holds -1, so a size set earlier wins;
        // getDimension returns pixels, e.g. 24dp at density 2.0 gives 48.0, truncated to 48.
        if (selTextView.bean.drawableWidth == -1 && drawableWidth != 0)
            selTextView.bean.drawableWidth =
                selTextView.context.resources.getDimension(drawableWidth).toInt()
        if (selTextView.bean.drawableHeight == -1 && drawableHeight != 0)
            selTextView.bean.drawableHeight =
                selTextView.context.resources.getDimension(drawableHeight).toInt()
        // If one getColorRes call throws, the tints after it in this block keep their old values
        // and the exception is only printed.
        try {
            selTextView.bean.srcDTint = DrawUtils.getColorRes(selTextView.context, srcDTint)
            selTextView.bean.srcTTint = DrawUtils.getColorRes(selTextView.context, srcTTint)
            selTextView.bean.selectDTint = DrawUtils.getColorRes(selTextView.context, selectDTint)
            selTextView.bean.selectTTint = DrawUtils.getColorRes(selTextView.context, selectTTint)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Drawables are rebuilt only after every bean field is set, and before selection is
        // applied.
        selTextView.updateDrawables()
        // A null ObservableBoolean deselects the view; otherwise its current value is read once
        // with get().
        observableSelected?.let {
            selTextView.isSelected = it.get()
        } ?: run {
            selTextView.isSelected = false
        }
    }


    /**
     * 设置文本属性
     */
    @JvmStatic
    fun bindTextViewState(
        view: SelTextView,
        bean: SelTextBean,
        selected: Boolean
    ) {
        // With isUpdateState false, selected is ignored and only the default text color and
        // drawables 0 to 3 are applied.
        if (bean.isUpdateState) {
            if (selected) {
                // A tint of 0 means unset, so the text color already on the view is kept.
                if (bean.selectTTint != 0)
                    view.setTextColor(bean.selectTTint)
                // When isEnableFit is true the background comes from backgroundStyle; otherwise a
                // nonzero selectBackgroundResId replaces it.
                if (bean.getGradientBean().isEnableFit()) {
                    if (bean.gradientBean.isGradient)
                        view.background = view.backgroundStyle.getSelectedBackground()
                    else
                        view.background =
                            view.backgroundStyle.getBackground(android.R.attr.state_selected)
                } else if (bean.selectBackgroundResId != 0) {
                    view.setBackgroundResource(bean.selectBackgroundResId)
                }
                // 第4~7个为选中状态的图标
                val drawables = view.drawables
                // setCompoundDrawables takes left, top, right, bottom and uses each drawable's
                // existing bounds, so drawables[4] is drawn on the left.
                view.setCompoundDrawables(drawables[4], drawables[5], drawables[6], drawables[7])
            } else {
                if (bean.srcTTint != 0)
                    view.setTextColor(bean.srcTTint)
                if (bean.getGradientBean().isEnableFit()) {
                    if (bean.gradientBean.isGradient)
                        view.background = view.backgroundStyle.getSelectedBackground()
                    else
                        view.background = view.backgroundStyle.getBackground(0)
                } else if (bean.backgroundResId != 0) {
                    view.setBackgroundResource(bean.backgroundResId)
                }
                // 第0~3个为默认状态的图标
                val drawables = view.drawables
                view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3])
            }
        } else {
            if (bean.srcTTint != 0) {
                view.setTextColor(bean.srcTTint)
            }
            val drawables = view.drawables
            view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3])
        }
    }

}
