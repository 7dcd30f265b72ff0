package com.ralsato.common_utils.operate

/**
 * When flipped is false, current is first and other is second; flipping swaps the two roles.
 */
open class DoubleBuffer<T>(
       private var first: T,
       private var second: T
) {

    private var flipped = false

    /**
     * Sets the value of current buffer
     * @param value object to set on current buffer
     */
    open fun setCurrent(value: T) {
        setSlot(value, flipped)
    }

    /**
     * Sets the value of other buffer
     * @param value object to set on other buffer
     */
    open fun setOther(value: T) {
        setSlot(value, !flipped)
    }

    /**
     * true always writes second, whatever flipped is, so callers pass flipped or !flipped to pick
     * the role.
     */
    open fun setSlot(value: T, setOther: Boolean) {
        if (setOther) {
            second = value
        } else {
            first = value
        }
    }

    /**
     * Flips current and other buffers, and returns the new other buffer
     * @return the new other object
     */
    open fun advance(): T {
        // Starting from current=first, this returns first after flip makes second current.
        flip()
        return getOther()
    }

    /**
     * Calls flip(), and then returns getCurrent()
     * @return current buffer after calling flip()
     */
    open fun nextCurrent(): T {
        flip()
        return getCurrent()
    }

    /**
     * @return the value currently pointed to by current buffer
     */
    open fun getCurrent(): T {
        return select(flipped)
    }

    /**
     * @return the value currently pointed to by other buffer
     */
    open fun getOther(): T {
        return select(!flipped)
    }

    fun getFirst() : T {
        return first
    }

    open fun select(setSlot: Boolean ): T {
        return if (setSlot) {
            second
        } else {
            first
        }
    }

    fun getSecond() : T {
        return second
    }

    /**
     * Compares with equals, not identity.
     */
    open fun contains(value: T): Boolean {
        if(first == value){
            return true
        }
        if(second == value){
            return true
        }
        return false
    }

    open fun isFlipped(): Boolean {
        return flipped
    }

    fun setFirst(first: T) {
        this.first = first
    }

    fun setSecond(second: T) {
        this.second = second
    }

    open fun flip() {
        flipped = !flipped
    }
}
