package ui

import com.blankj.utilcode.util.Utils
import app.events.UiEvents

/** Toasts the string resource called [name]; a name with no resource is posted as it is. */
fun showToastStrRes(name: String) {
    val app = Utils.getApp()
    val id = app.resources.getIdentifier(name, "string", app.packageName)
    if (id != 0) UiEvents.showToastRes(id) else UiEvents.showToastStr(name)
}
