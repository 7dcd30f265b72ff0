/*
 * Supplies the inherited bottom adapter with two fixed id orderings, one per mode, exposed through
 * the overridden mode properties.
 */
package com.ralsato.graft.adapter

import android.view.View
import com.ralsato.graft.BlendActivity
import com.ralsato.graft.databinding.GraftActivityBinding
import app.model.BlendCtlBean

class BlendShortcutAdapter(
    _mActivity: BlendActivity,
    rootLayout: View,
    DB: GraftActivityBinding,
    allCtlArrays: Array<BlendCtlBean>,
) : BlendBottomAdapter(_mActivity, rootLayout, DB, allCtlArrays) {
    /**
     * Holds 34 ids, each from 0 to 34 and none repeated, served unchanged as the mode-one order.
     */
    private val primaryOrder: Array<Int> = arrayOf(
        3, 7, 6, 25, 34, 17, 22, 12, 13, 20, 9, 28, 29, 24, 15, 30, 31,
        23, 8, 32, 33, 11, 5, 16, 4, 26, 2, 1, 0, 10, 19, 21, 14, 27,
    )

    /**
     * Holds 29 ids: the primary set without 20, 9, 24, 15 and 5, partly reordered.
     */
    private val secondaryOrder: Array<Int> = arrayOf(
        3, 7, 6, 17, 34, 22, 12, 13, 28, 29, 30, 31, 23, 25, 8,
        32, 33, 11, 16, 4, 26, 2, 1, 0, 10, 19, 21, 14, 27,
    )

    override val modeOneIds: Array<Int>
        get() = primaryOrder

    override val modeTwoIds: Array<Int>
        get() = secondaryOrder
}
