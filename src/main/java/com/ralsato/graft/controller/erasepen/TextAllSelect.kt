/*
 * Selects or deselects every text rectangle as erase paths and records the change on the undo
 * stack. Selecting adds a rectangle path for each rect that pathGroupContainRect reports as not
 * yet covered. Deselecting removes every path whose bounds equal a text rect. Both branches then
 * copy eraseEffectContext.paths into tempPathGroup and redraw.
 */
package com.ralsato.graft.controller.erasepen

import android.graphics.Path
import android.graphics.RectF
import app.bitmap.PathUtils
import com.ralsato.graft.controller.erasepen.ErasePath
import com.ralsato.graft.controller.erasepen.ErasePathList

/**
 * 说明：文字矩形全选/反选
 *
 */
internal suspend fun GraftEraseEffectController.applyTextAllSelect(isAllSelect: Boolean) {
    if (isAllSelect) {
        val addItem = ErasePathList()
        for (rect in allTextRectList) {
            if (!(pathGroupContainRect(rect))) {
                val path = Path()
                val rectF = RectF(rect)
                path.addRect(rectF, Path.Direction.CW)
                // Style 0 is the value the precise check draws as FILL, so the whole rectangle
                // counts as erased, not just its outline.
                val item = ErasePath(path, eraseEffectContext.eraseWidth, eraseEffectContext.paths.size, 0)
                addItem.add(item)
                eraseEffectContext.paths.add(item)
            }
        }
        tempPathGroup.clear()
        tempPathGroup.addAll(eraseEffectContext.paths)
        stack.push(3, eraseEffectContext.stackIndex, null, addItem, null)
    } else {
        val removeItem = ErasePathList()
        for (rect in allTextRectList) {
            // Walking the list backward lets remove run inside the loop without skipping any path
            // still to be checked.
            var i = eraseEffectContext.paths.size - 1
            while (i >= 0) {
                val item = eraseEffectContext.paths[i--]
                if (PathUtils.isBoundsEqual(item.pathObject, rect)) {
                    removeItem.add(item)
                    eraseEffectContext.paths.remove(item)
                }
            }
        }
        tempPathGroup.clear()
        tempPathGroup.addAll(eraseEffectContext.paths)
        stack.push(4, eraseEffectContext.stackIndex, null, removeItem, null)
    }
    invalidate()
}
