package com.ralsato.beautify.widget

/** Shows and dismisses an AlertView; a missing one is ignored. */
object AlertViews {
    @JvmStatic
    fun show(alertView: AlertView?) {
        alertView?.show()
    }

    @JvmStatic
    fun dismiss(alertView: AlertView?) {
        alertView?.dismiss()
    }
}
