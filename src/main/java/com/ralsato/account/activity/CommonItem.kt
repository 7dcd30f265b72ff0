/*
 * Describes one row with a title, icon, optional right-side text and an optional click handler.
 */
package com.ralsato.account.activity

data class CommonItem(
    val title: String,
    var rightStr: String? = null,
    val iconRes: Int,
    val showRightIcoBack: Boolean = false,
    val onClick: ((CommonItem) -> Unit)? = null
) {
    fun performClick() {
        // Does nothing when no handler was given; otherwise passes this item to it.
        onClick?.invoke(this)
    }
}
