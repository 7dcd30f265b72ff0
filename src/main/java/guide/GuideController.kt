package guide

/** What a guide's layout callback gets to close the guide. */
interface GuideController {
    fun remove()
}
