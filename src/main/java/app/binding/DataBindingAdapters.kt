/*
 * Supplies static data-binding adapters that let layout attributes take resource ids, a height in
 * pixels or layout-mode codes instead of ready values. The generated binding code calls each
 * adapter with the view and the bound value. Each adapter wraps its view calls in a try/catch that
 * prints the stack trace, so a bad resource id or missing layout params leaves the view as it was
 * instead of failing the binding. A resource id of 0 counts as no value: most id adapters then
 * skip the update, while the tint adapter clears the tint and the visibility adapter hides the
 * view.
 */
package app.binding

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.annotation.NonNull
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Suppress("unused")
object DataBindingAdapters {

    @JvmStatic
    @BindingAdapter("android:src")
    fun setImageRes(view: ImageView, resId: Int) {
        // Skipping 0 keeps whatever image the view already shows, so an unset binding value does
        // not clear it.
        if (resId != 0) {
            try {
                view.setImageResource(resId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    @JvmStatic
    @BindingAdapter("android:text")
    fun setTextRes(textView: TextView, textRes: Int) {
        // As with images, a 0 id leaves the current text unchanged.
        if (textRes != 0) {
            try {
                textView.setText(textRes)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    @BindingAdapter("textIfNullToGone")
    fun setTextIfNullToGone(textView: TextView, textRes: Int) {
        try {
            // Visibility follows the id: a nonzero id shows the view and sets its text, while 0
            // hides it with GONE so it takes no space, leaving the old text in place.
            if (textRes != 0) {
                textView.visibility = View.VISIBLE
                textView.setText(textRes)
            } else {
                textView.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    @BindingAdapter("android:layout_height")
    fun setLayoutHeight(view: View, height: Float) {
        try {
            // If the view has no layout params yet, the next line throws, the exception is caught,
            // and the height stays unchanged.
            val params = view.layoutParams
            // The float is truncated toward zero, so 48.7 becomes a height of 48 pixels; assigning
            // the params back makes the view request a new layout.
            params.height = height.toInt()
            view.layoutParams = params
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    @BindingAdapter("android:tint")
    fun setImageTint(view: ImageView, colorRes: Int) {
        try {
            if (colorRes != 0) {
                view.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(view.context, colorRes))
            } else {
                // A 0 colour id removes any tint rather than leaving the previous one.
                view.imageTintList = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    @BindingAdapter("android:textColor")
    fun setTextColorRes(view: TextView, colorRes: Int) {
        if (colorRes != 0) {
            try {
                view.setTextColor(ContextCompat.getColor(view.context, colorRes))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Behaves the same as the android:src adapter, but is bound to the unprefixed src attribute.
     */
    @JvmStatic
    @BindingAdapter("src")
    fun setSrc(iv: ImageView, resourceId: Int) {
        if (resourceId != 0) {
            try {
                iv.setImageResource(resourceId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    @BindingAdapter("adaptRoot")
    fun setAdaptRoot(@NonNull view: View, @LayoutMode mode: Int) {
        try {
            val params = view.layoutParams
            when (mode) {
                // Returns before the params are reassigned, so an unset mode leaves the layout
                // untouched; an unknown value falls into the empty branch and sets the unchanged
                // params again.
                LayoutMode.MODE_UNSET -> return
                LayoutMode.MODE_WRAP -> {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                LayoutMode.MODE_MATCH -> {
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                LayoutMode.MODE_FIXED -> {
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                else -> {}
            }
            view.layoutParams = params
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    @BindingAdapter("adaptHighChild")
    fun setAdaptHighChild(@NonNull view: View, adaptHighChild: Boolean) {
        try {
            val params = view.layoutParams
            if (adaptHighChild) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                // False sets the height to 0 pixels rather than restoring any earlier value.
                params.height = 0
            }
            view.layoutParams = params
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Limits setAdaptRoot's mode argument to the four codes below; with source retention only lint
     * checks it, and nothing is kept at run time.
     */
    @IntDef(LayoutMode.MODE_UNSET, LayoutMode.MODE_WRAP, LayoutMode.MODE_MATCH, LayoutMode.MODE_FIXED)
    @Retention(AnnotationRetention.SOURCE)
    annotation class LayoutMode {
        companion object {

            const val MODE_UNSET = -1

            const val MODE_WRAP = 0

            const val MODE_MATCH = 1

            const val MODE_FIXED = 2
        }
    }
}
