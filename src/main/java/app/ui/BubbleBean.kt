/*
 * Pairs a view with a string resource ID, with equality by value.
 */
package app.ui

import android.view.View
import androidx.annotation.StringRes

data class BubbleBean(
    val view: View,
    @StringRes val res: Int
)
