package pagernavigator

/** What a pager indicator shows: told when it is attached and how the pager moves. */
interface PagerNavigator {

    fun onAttachToMagicIndicator()

    fun onDetachFromMagicIndicator()

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

    fun onPageSelected(position: Int)

    fun onPageScrollStateChanged(state: Int)
}
