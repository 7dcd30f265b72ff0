package host

/** The main screen as the home page sees it: it can switch to the material tab. */
interface MainPageHost {
    fun goPagerMaterial(setTemBack: Boolean)
}
