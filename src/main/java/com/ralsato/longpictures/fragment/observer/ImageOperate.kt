/*
 * Describes edits to a mutable list of ImageParcelable as objects that are queued first and
 * applied later. Each subclass changes the given list in place through apply, and toString gives a
 * readable form for logging. Positions are indexes into the list as it stands when the edit runs,
 * so edits must be applied in the order they were made.
 */
package com.ralsato.longpictures.fragment.observer

import com.ralsato.common_utils.source.ImageParcelable

sealed class ImageOperate {

    /**
     * Changes the list in place; a position outside the current list makes the list operation
     * throw IndexOutOfBoundsException.
     */
    abstract fun apply(list: MutableList<ImageParcelable>)

    class AddOperate(val elements: Collection<ImageParcelable>) : ImageOperate() {
        override fun apply(list: MutableList<ImageParcelable>) {
            list.addAll(elements)
        }

        override fun toString(): String {
            return "AddOperate(elements=$elements)"
        }

    }

    class ChangeOperate(val position: Int, val element: ImageParcelable) : ImageOperate() {
        override fun apply(list: MutableList<ImageParcelable>) {
            list[position] = element
        }

        override fun toString(): String {
            return "ChangeOperate(position=$position, element=$element)"
        }
    }

    class DeletedOperate(val position: Int) : ImageOperate() {
        override fun apply(list: MutableList<ImageParcelable>) {
            list.removeAt(position)
        }

        override fun toString(): String {
            return "DeletedOperate(position=$position)"
        }

        /**
         * Checks for -1, which removeAt would reject.
         */
        fun isNoPosition(): Boolean {
            return position == -1
        }
    }

    class MovedOperate(val fromPosition: Int, val toPosition: Int) : ImageOperate() {
        override fun apply(list: MutableList<ImageParcelable>) {
            // toPosition is read against the list after the removal. For example, [A,B,C] with
            // from 0 to 2 gives [B,C], then size 2 equals toPosition, so A is appended: [B,C,A].
            val elem = list.removeAt(fromPosition)
            if (toPosition == list.size) {
                list.add(elem)
            } else
                list.add(toPosition, elem)
        }

        override fun toString(): String {
            return "MovedOperate(fromPosition=$fromPosition, toPosition=$toPosition)"
        }

        /**
         * When false, apply would remove and reinsert the element at the same index, leaving the
         * list unchanged.
         */
        fun isMoved(): Boolean {
            return fromPosition != toPosition
        }
    }

}
