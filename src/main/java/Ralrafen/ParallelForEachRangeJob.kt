/*
 * Calls block with ranges[idx]; an idx outside the array throws.
 */
package Ralrafen

import kotlin.ranges.IntRange

suspend fun runRangeJob(block: (IntRange) -> Unit, ranges: Array<IntRange>, idx: Int) {
    block(ranges[idx])
}
