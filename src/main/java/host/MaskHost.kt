package host

/** The main screen's mask, shown with the given alpha while the home page is pulled down. */
interface MaskHost {
    fun showMask(y: Float)
}
