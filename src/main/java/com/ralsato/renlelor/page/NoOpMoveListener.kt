/*
 * Move listener that ignores every height change the layout reports.
 */
package com.ralsato.renlelor.page

import com.ralsato.common_ui.BottomContentLayout

class NoOpMoveListener : BottomContentLayout.MoveListener {
    override fun onMove(height: Int) {
        // 空实现 - 满足接口要求但不执行任何操作
    }
}
