/*
 * Each method only forwards to app.ui.drawable.BindingAdapters; @JvmStatic makes them static
 * methods that Java binding code can call directly.
 */
package drawable

import android.graphics.drawable.Drawable
import android.view.View
import app.ui.drawable.BindingAdapters
import com.ralsato.common_ui.selection.SelImageView

/** The drawable binding adapters under the name the generated bindings call. */
object BgBindingAdapter {
    @JvmStatic
    fun bindSrcDrawable(view: SelImageView, drawable: Drawable?) = BindingAdapters.bindSrcDrawable(view, drawable)

    @JvmStatic
    fun bindNotEnabledDrawable(view: SelImageView, drawable: Drawable?) = BindingAdapters.bindNotEnabledDrawable(view, drawable)

    /**
     * Takes any View, not only a SelImageView.
     */
    @JvmStatic
    fun bindRivSelected(view: View, selected: Boolean) = BindingAdapters.bindRivSelected(view, selected)
}
