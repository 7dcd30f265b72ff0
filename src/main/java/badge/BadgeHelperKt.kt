/*
 * Shows the badge only while the selected tab equals tabTarget, attaching it on the first match.
 * It hides the badge when another tab is selected and view is the one it is bound to.
 */
package badge

import android.view.View

fun BadgeHelper.bindToView(view: View, selected: Int, tabTarget: Int) {
    if (!shown) {
        return
    }
    val boundView = badgeView.targetView
    if (selected == tabTarget) {
        if (boundView == null) {
            badgeView.attachTo(view)
        } else {
            badgeView.clearBadgeText()
        }
    } else if (view == boundView) {
        badgeView.hideBadge()
    }
}

fun BadgeView.hideBadge() {
    setBadgeVisible(false)
}

fun BadgeView.clearBadgeText() {
    setBadgeText("")
}
