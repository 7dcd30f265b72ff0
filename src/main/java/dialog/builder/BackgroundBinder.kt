/*
 * Sets a shadowed round-rect drawable as a view's background, with bounds matching the view's
 * size, and returns the owner from build() for chaining. attach either applies it at once or
 * registers this object as a global layout listener that does the same work on the next pass.
 * removeAfterLayout decides whether that listener unregisters after one pass or stays to resize
 * the drawable on every layout.
 */
package dialog.builder

import android.view.View
import android.view.ViewTreeObserver
import app.dialog.BaseBuilder
import app.shadow.drawable.ShadowRoundRectDrawable

class BackgroundBinder<T>(private val owner: T) : BaseBuilder<T>(),
    ViewTreeObserver.OnGlobalLayoutListener {

    private var targetView: View? = null
    private var removeAfterLayout: Boolean = true

    var backgroundDrawable: ShadowRoundRectDrawable? = null
        /**
         * Renamed on the JVM so this getter does not clash with the getBackgroundDrawable()
         * function below.
         */
        @JvmName("peekBackgroundDrawable") get
        private set

    override fun onGlobalLayout() {
        val view = targetView ?: return
        backgroundDrawable?.setBounds(0, 0, view.width, view.height)
        view.background = backgroundDrawable
        if (removeAfterLayout) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    override fun build(): T {
        return owner
    }

    /**
     * Creates and stores a drawable on the first call, so later layout passes apply that same
     * instance.
     */
    fun getBackgroundDrawable() = backgroundDrawable ?: ShadowRoundRectDrawable().apply {
        backgroundDrawable = this
    }

    fun setBackgroundDrawable(backgroundDrawable: ShadowRoundRectDrawable) = apply {
        this.backgroundDrawable = backgroundDrawable
    }

    fun attach(view: View, removeAfterLayout: Boolean = this.removeAfterLayout) {
        targetView = view
        this.removeAfterLayout = removeAfterLayout
        // Apply at once when the view is already measured, otherwise wait for a layout pass.
        if (backgroundDrawable == null || !removeAfterLayout || view.width == 0 || view.height == 0) {
            view.viewTreeObserver.addOnGlobalLayoutListener(this)
            return
        }
        backgroundDrawable?.setBounds(0, 0, view.width, view.height)
        view.background = backgroundDrawable
    }

    fun detach() {
        val view = targetView ?: return
        view.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

    fun setRemoveAfterLayout(value: Boolean) = apply { removeAfterLayout = value }
}
