/*
 * Runs a callback concurrently over an index span, either once per index or once per contiguous
 * sub-range, using Java parallel streams. forEachPartition treats a Partitioner's bounds as a
 * half-open [first, second) span and passes them to forEachRange. forEachRange cuts the span into
 * at most MAX_PARTS pieces with splitRanges, and runRanges then dispatches those pieces. Every
 * call blocks until all invocations finish, and blocks may run on other threads in any order.
 */
package Ralrafen

import kotlin.ranges.IntRange

internal object Parallel {
    private const val DEBUG = false
    private const val MAX_PARTS = 4

    private fun runIndexBlock(block: (Int) -> Unit, idx: Int) {
        block(idx)
    }

    fun forEachIndex(start: Int, count: Int, block: (Int) -> Unit) {
        if (count <= 0) {
            return
        }
        // A single index runs directly on the caller's thread, without building a stream.
        if (count == 1) {
            block(start)
        } else {
            (start until (start + count)).toList().parallelStream().forEach {
                runIndexBlock(block, it)
            }
        }
    }

    private fun runRangeBlock(block: (IntRange) -> Unit, idx: IntRange) {
        block(idx)
    }

    fun forEachRange(start: Int, end: Int, block: (IntRange) -> Unit) {
        val count = end - start
        if (count <= 0) {
            return
        }
        if (count == 1) {
            block(start until end)
        } else {
            runRanges(
                    splitRanges(start, end, minOf(count, MAX_PARTS)),
                    block)
        }
    }

    fun forEachPartition(partitioner: Partitioner, block: (IntRange) -> Unit) {
        forEachRange(partitioner.bounds.first, partitioner.bounds.second, block)
    }

    private fun runRanges(ranges: Array<IntRange>, cb: (IntRange) -> Unit) {
        ranges.toList().parallelStream().forEach { r ->
            runRangeBlock(cb, r)
        }
    }

    private fun splitRanges(start: Int, end: Int, threadLimit: Int): Array<IntRange> {
        if (threadLimit <= 1) {
            return arrayOf(start until end)
        }
        // For example, 0 until 10 with four parts gives a step of 2 and the ranges [0,2), [2,4),
        // [4,6) and [6,10).
        val step = (end - start) / threadLimit
        if (step <= 0) {
            return arrayOf(start until end)
        }
        var s = start
        var e = start + step
        val ar = Array(threadLimit, { IntRange.EMPTY })
        for (i in 0 until threadLimit) {
            ar[i] = s until e
            s = e
            // the last part is stretched to cover the remainder
            e = if (i == threadLimit - 2) {
                end
            } else {
                e + step
            }
        }
        return ar
    }
}
