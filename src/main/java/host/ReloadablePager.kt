package host

/** A main-screen tab that reloads its content when the main screen asks. */
interface ReloadablePager {
    fun onReloadRequested()

    /** The page's selected inner tab; the main screen's go-top button shows only on the first. */
    val selectedIndex: Int get() = 0
}
