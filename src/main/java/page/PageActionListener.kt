package page

/** The two ways an editor page can be left: keeping its draft, or saving it as a new one. */
interface PageActionListener {
    fun onExit()

    fun onExitWithSave()
}
