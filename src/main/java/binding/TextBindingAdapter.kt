package binding

import android.widget.TextView
import app.binding.DataBindingAdapters

/** The text binding adapters under the name the generated bindings call. */
object TextBindingAdapter {
    @JvmStatic
    fun setTextRes(textView: TextView, textRes: Int) = DataBindingAdapters.setTextRes(textView, textRes)

    @JvmStatic
    fun setTextColorRes(textView: TextView, colorRes: Int) = DataBindingAdapters.setTextColorRes(textView, colorRes)
}
