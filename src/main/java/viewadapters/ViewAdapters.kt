package viewadapters

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

/** Plain data binding adapters of the main screen's layouts. */
object ViewAdapters {
    /** The view's background is the colour resource (a resource id, not a colour). */
    @JvmStatic
    @BindingAdapter("backColor")
    fun bindBackColor(view: View, @ColorRes colorRes: Int) {
        view.setBackgroundColor(ContextCompat.getColor(view.context, colorRes))
    }
}
