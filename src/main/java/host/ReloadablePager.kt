package host

/** A main-screen tab that reloads its content when the main screen asks. */
interface ReloadablePager {
    fun onReloadRequested()
}
