/*
 * Returns the negated argument, so 5 gives -5; Int.MIN_VALUE wraps to itself.
 */
package com.ralbenex.newcrop.ui

internal object NegateInt : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return -value
    }
}
