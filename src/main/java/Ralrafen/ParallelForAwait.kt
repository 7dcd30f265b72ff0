/*
 * Suspends until all given deferred jobs finish, and fails if any job fails.
 */
package Ralrafen

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll

suspend fun awaitForJobs(jobArray: List<Deferred<Unit>>): List<Unit> {
    return jobArray.awaitAll()
}
