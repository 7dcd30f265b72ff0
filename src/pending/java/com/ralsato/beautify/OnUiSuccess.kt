/*
 * Passes the call to the activity so it refreshes its UI.
 */
package com.ralsato.beautify

fun onUiSuccess(activity: BeautifyMainActivity) {
    activity.refreshUi()
}
