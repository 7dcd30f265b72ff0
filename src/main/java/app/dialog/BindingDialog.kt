/*
 * Ties a dialog to a data-binding layout through an abstract builder. The builder supplies the
 * binding, creates and configures the dialog, reacts to show and dismiss, and offers helpers that
 * toggle view visibility.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import androidx.databinding.ViewDataBinding

abstract class BindingDialog<T : ViewDataBinding, D : Dialog>(
    val build: Builder<T, D>,
    dialog: D,
) : BaseDialog2(dialog) {
    /** The builder this dialog was made from ([build]). */
    val builder: Builder<T, D>
        get() = build

    abstract class Builder<T : ViewDataBinding, D : Dialog>(
        val binding: T,
    ) : BaseBuilder<BindingDialog<T, D>>() {
        abstract override fun build(): BindingDialog<T, D>

        abstract fun onShow()

        abstract fun onDismiss()

        abstract fun provideDialog(): D

        abstract fun configure(dialog: D)

        /**
         * Only VISIBLE views become GONE, so an INVISIBLE view stays INVISIBLE, while showViews
         * turns any non-visible view VISIBLE.
         */
        fun hideViews(vararg views: View) =
            views.forEach { if (it.visibility == View.VISIBLE) it.visibility = View.GONE }

        /**
         * The extension takes the Boolean receiver as its first JVM parameter, which would clash
         * with setViewsVisible(Boolean, vararg View) without a distinct JVM name.
         */
        @JvmName("setViewsVisibleIf")
        fun Boolean.setViewsVisible(vararg views: View) = setViewsVisible(this, *views)
        fun View.hideViews() = hideViews(this)
        fun View.showViews() = showViews(this)

        fun setViewsVisible(show: Boolean, vararg views: View) {
            if (show) showViews(*views) else hideViews(*views)
        }

        fun showViews(vararg views: View) =
            views.forEach { if (it.visibility != View.VISIBLE) it.visibility = View.VISIBLE }
    }
}
