package listener

/** Told by the grid layout managers before their span count changes (old, new). */
interface SpanChangeListener {
    fun onSpanCountChanged(oldSpanCount: Int, newSpanCount: Int)
}
