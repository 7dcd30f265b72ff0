/*
 * Wraps one mode int; the no-arg constructor picks MODE_SINGLE. Only MODE_DOUBLE makes isDouble
 * true, and other values are not checked.
 */
package com.ralsato.common_utils.picub

class PicubMode {

    val mode: Int

    constructor(mode: Int) {
        this.mode = mode
    }

    constructor() : this(MODE_SINGLE)

    fun isDouble(): Boolean  {
        return mode == MODE_DOUBLE;
    }

    companion object {
        const val MODE_NONE: Int = 0;
        const val MODE_SINGLE: Int = 1;
        const val MODE_DOUBLE: Int = 2;
    }
}
