/*
 * Keeps an editable list of path entries and counts changes made through its own methods: addPath
 * and clear add one, removeLastEntry subtracts one. Entries added through the plain list methods
 * leave the count unchanged. computeBounds splits the entries into style-2 restore bounds and mask
 * bounds for all other styles.
 */
package app.path

import android.graphics.Path
import android.graphics.RectF

/**
 * A list of [PathEntry] objects.
 */
class PathHistory(
    private val entries: ArrayList<PathEntry> = ArrayList()
) : MutableList<PathEntry> by entries {

    // 变更计数：添加路径和清空时加一，移除最后一条时减一
    var changeCount: Int = 0
        private set

    override fun clear() {
        entries.clear()
        changeCount++
    }

    fun addPath(path: Path, strokeWidth: Float, num: Int, style: Int) {
        add(PathEntry(path, strokeWidth, num, style))
        changeCount++
    }

    /**
     * 计算路径累积边界框
     * @param exact true: 包括笔触宽度
     */
    fun computeBounds(
        maskBounds: RectF, restoreBounds: RectF, exact: Boolean = true
    ) {
        maskBounds.setEmpty()
        restoreBounds.setEmpty()

        if (isNotEmpty()) {
            val entryBounds = RectF()
            // An entry whose bounds are empty does not change the union. For example, a style-1
            // entry at (0,0,10,10) with width 2 adds (-2,-2,12,12) to maskBounds.
            forEach { entry ->
                entry.computeBounds(entryBounds, exact)
                if (entry.style == 2) restoreBounds.union(entryBounds)
                else maskBounds.union(entryBounds)
            }
        }
    }

    fun removeLastEntry(): PathEntry {
        changeCount--
        return removeLast()
    }

    // 复制另一个列表的内容和变更计数
    fun copyFrom(other: PathHistory): PathHistory {
        clear()
        addAll(other)
        // Overwrites the increment that clear made.
        changeCount = other.changeCount
        return this
    }
}
