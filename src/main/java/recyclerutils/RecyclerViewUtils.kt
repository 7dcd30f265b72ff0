package recyclerutils

import androidx.recyclerview.widget.RecyclerView
import ui.scroll.smoothScrollWithSpeed

object RecyclerViewUtils {
    /** Scrolls at the speed scroller's default of 25 ms per inch. */
    @JvmStatic
    fun smoothScrollToPositionWithSpeed(recyclerView: RecyclerView, position: Int) {
        recyclerView.smoothScrollWithSpeed(position, 25f)
    }
}
