/*
 * Negates its argument, so -3 gives 3; Int.MIN_VALUE wraps to itself.
 */
package com.ralbenex.newcrop.ui

internal object NegateInt2 : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return -value
    }
}
