package exts

import android.view.View
import androidx.annotation.ColorRes
import app.darkmode.DarkModeBindings

/** The dark-mode background adapter under the name the generated bindings call. */
fun bindDarkBgColor(view: View, @ColorRes colorRes: Int) = DarkModeBindings.bindDarkBgColor(view, colorRes)
