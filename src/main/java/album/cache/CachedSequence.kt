/*
 * Wraps a sequence so each item is pulled from the source once and kept in a shared list that
 * every iterator reads from. The first iterator() call builds the single root iterator over the
 * source, and later calls fork it. A forked iterator replays the cached items and then pulls
 * further items from the same source, filling the cache a page at a time. snapshot, first and
 * itemAt see only the items pulled so far.
 */
package album.cache

import androidx.annotation.IntRange

internal class CachedSequence<T : Any>(
    delegate: Sequence<T>,
    @IntRange(from = 1) private val cachePage: Int = 1,
    private val threadSafe: Boolean = false
) : Sequence<T> {
    private val source = delegate
    private val cache = mutableListOf<T>()
    private var cachedIterator: CachedIterator<T>? = null

    init {
        require(cachePage > 0) { "cachePage must be greater than 0" }
    }

    /**
     * The fast path forks without a lock. Otherwise the check is repeated under the source lock,
     * so concurrent first calls build only one root iterator.
     */
    override fun iterator(): Iterator<T> = cachedIterator?.fork() ?: synchronized(source) {
        cachedIterator?.fork() ?: CachedIterator(source.iterator(), cache, cachePage, threadSafe)
            .also { cachedIterator = it }
    }

    /**
     * With threadSafe, the copy is taken under the same cache lock that next() uses. Either way it
     * holds only the items already pulled.
     */
    fun snapshot(): List<T> = if (threadSafe) {
        synchronized(cache) { cache.toList() }
    } else {
        cache.toList()
    }


    /**
     * Returns null until some iterator has pulled at least one item.
     */
    fun first(): T? = cache.firstOrNull()

    fun itemAt(index: Int): T? = cache.getOrNull(index)

    private class CachedIterator<T : Any>(
        delegate: Iterator<T>,
        private val cache: MutableList<T>,
        @IntRange(from = 1) private val cachePage: Int = 1,
        private val threadSafe: Boolean = false,
    ) : Iterator<T> {
        private val source = delegate
        // Position is per iterator, so forks can advance independently over the shared cache.
        private var position = 0

        override fun hasNext(): Boolean = position < cache.size || source.hasNext()

        override fun next(): T = when (position < cache.size) {
            true -> cache[position]
            else -> when (threadSafe) {
                // Another iterator may have filled this slot since the unlocked check, so the slot
                // is read again before fetching.
                true -> synchronized(cache) { if (position < cache.size) cache[position] else fetchPage() }
                else -> fetchPage()
            }
        }.also { position++ }

        fun fork(): Iterator<T> = when {
            // A fork shares the source and cache but starts at position 0. Once the source is
            // exhausted, a plain list iterator over the cache is enough.
            source.hasNext() -> CachedIterator(source, cache, cachePage, threadSafe)
            else -> cache.iterator()
        }

        // Pulls the next item plus up to cachePage - 1 more into the shared cache.
        private fun fetchPage(): T = source.next().also { item ->
            cache.add(item)
            // With cachePage 50, one fetch on an empty cache adds up to 50 items, and the next 49
            // next() calls read from the cache.
            repeat(cachePage - 1) {
                if (source.hasNext()) {
                    cache.add(source.next())
                }
            }
        }
    }

}
