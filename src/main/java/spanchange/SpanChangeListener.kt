package spanchange

/** Told which item range of the draft grid changed with its span. */
interface SpanChangeListener {
    fun onItemRangeChanged(positionStart: Int, itemCount: Int)
}
