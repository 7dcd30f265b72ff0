/*
 * Merges several MediaSequence sources into one lazily built sequence. On first use it takes an
 * iterator from each source with a nonzero count. Each step then adds the next item of every
 * unfinished iterator to a SortedList and emits the item at its end, stopping once all iterators
 * are spent and the list is empty. The result goes through cached(50, false); peek, getMediaAt and
 * snapshot reach it only when it is a CachedSequence.
 */
package album.cache

import androidx.recyclerview.widget.SortedList
import com.ralsato.common_utils.album.entity.MediaFile

class MergedMediaSequence(
    private vararg val mediaSequences: MediaSequence
) : MediaSequence {
    private val lazySequence = lazy {
        val cache = SortedList(MediaFile::class.java, SortedMediaFileCallback())

        val iterators = mediaSequences
            .mapNotNull { sequence ->
                if (sequence.count() > 0) {
                    sequence.iterator()
                } else {
                    null
                }
            }
            .toMutableList()

        // each step pulls one item from every source and hands out the last one in sort order
        generateSequence {
            for (iterator in iterators) {
                if (iterator.hasNext()) {
                    cache.add(iterator.next())
                }
            }

            removeLastItem(cache)
        }.cached(50, false)
    }

    override fun iterator(): Iterator<MediaFile> {
        return getSequence().iterator()
    }

    override fun peek(): MediaFile? {
        return (getSequence() as? CachedSequence<MediaFile>)?.first()
    }

    override fun getMediaAt(index: Int): MediaFile? {
        return (getSequence() as? CachedSequence<MediaFile>)?.itemAt(index)
    }

    /**
     * A value of -1 means the sum has not been taken yet; after the first call the total is kept
     * even if the sources change.
     */
    private var cachedCount = -1

    override fun count(): Int {
        if (cachedCount == -1) {
            var sum = 0

            for (sequence in mediaSequences) {
                sum += sequence.count()
            }

            cachedCount = sum
        }

        return cachedCount
    }

    override fun snapshot(): List<MediaFile> {
        return (getSequence() as? CachedSequence<MediaFile>)?.snapshot() ?: emptyList()
    }

    override fun close() {
        for (sequence in mediaSequences) {
            sequence.close()
        }
    }

    fun removeLastItem(cache: SortedList<MediaFile>): MediaFile? {
        val index = cache.size()
        if (index > 0) {
            return cache.removeItemAt(index - 1)
        }
        return null
    }

    private fun getSequence(): Sequence<MediaFile> = lazySequence.value
}
