package badge

import android.view.View

/** A red mark drawn over a view's top-right corner: a dot, or a pill holding a short text. */
interface BadgeView {

    /** The view the badge is drawn over, null until attached. */
    val targetView: View?

    fun attachTo(view: View): BadgeView

    fun setBadgeText(text: String?): BadgeView

    fun setBadgeVisible(visible: Boolean): BadgeView
}
