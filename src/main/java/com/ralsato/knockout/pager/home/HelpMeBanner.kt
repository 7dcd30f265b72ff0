/*
 * Suspends while routing to the help page in the background with a fixed source label.
 */
package com.ralsato.knockout.pager.home

import com.ralsato.common_ui.utils.Router

internal suspend fun PagerHome1.goToHelpMeBanner() {
    Router.goToHelpMeInBackground("主页Banner")
}
