package span

/** Told when the draft grid's span count changes (old, new). */
interface SpanChangeListener {
    fun onSpanChanged(oldSpan: Int, newSpan: Int)
}
