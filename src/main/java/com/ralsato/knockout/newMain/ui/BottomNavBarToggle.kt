/*
 * Adapts the view model's bottom-bar setter into a plain (Boolean) -> Unit callback.
 */
package com.ralsato.knockout.newMain.ui

class BottomNavBarToggle(
    private val receiver: MainViewModel,
) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        receiver.updateShowMainBottomNavBar(show)
    }
}
