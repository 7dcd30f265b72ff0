/*
 * Extension shorthand that wraps any sequence in a CachedSequence with the given paging and
 * locking.
 */
package album.cache

import androidx.annotation.IntRange

internal fun <T : Any> Sequence<T>.cached(
    @IntRange(from = 1) cachePage: Int = 1,
    threadSafe: Boolean = false
): CachedSequence<T> = CachedSequence(this, cachePage, threadSafe)
