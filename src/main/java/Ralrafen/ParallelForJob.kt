/*
 * Calls block with the absolute index iter + start, so iter counts from zero.
 */
package Ralrafen

suspend fun runForJob(block: (Int) -> Unit, iter: Int, start: Int) {
    block(iter + start)
}
