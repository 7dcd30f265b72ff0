package Ralrafen

import java.util.concurrent.ConcurrentLinkedQueue
import org.junit.Assert.assertEquals
import org.junit.Test

/** A range is run as at most four whole parts, the last one taking the remainder; no index runs twice. */
class ParallelTest {
    @Test
    fun rangeRunsAsWholePartsCoveringEachIndexOnce() {
        val parts = ConcurrentLinkedQueue<IntRange>()
        Parallel.forEachPartition(Partitioner.create(0, 10)) { parts += it }
        assertEquals(listOf(0..1, 2..3, 4..5, 6..9), parts.sortedBy { it.first })

        val indices = ConcurrentLinkedQueue<Int>()
        Parallel.forEachIndex(10, 5) { indices += it }
        Parallel.forEachIndex(0, 0) { indices += -1 }
        assertEquals((10..14).toList(), indices.sorted())
    }
}
