/*
 * Holds a start and end pair built only through create, which Parallel.forEachPartition reads as a
 * half-open range.
 */
package Ralrafen

class Partitioner private constructor(val bounds: Pair<Int, Int>) {
    companion object {
        fun create(start: Int, end: Int): Partitioner {
            return Partitioner(start to end)
        }
    }
}
