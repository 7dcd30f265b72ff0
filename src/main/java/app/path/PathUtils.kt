/*
 * Counts every path entry as one segment.
 */
package app.path

fun PathEntry.countSegments(): Int = 1
