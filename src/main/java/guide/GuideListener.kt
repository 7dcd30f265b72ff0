package guide

/** Hears a guide overlay: a tap on it, and its removal. */
interface GuideListener {
    fun onTipDismiss(id: String?)

    fun onTipClick(id: String?)
}
