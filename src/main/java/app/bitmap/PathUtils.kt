/*
 * Geometry tests and merging for Path objects, used to hit-test points and check how a path covers
 * rectangles. The containment and intersection tests rasterize the path into an integer Region,
 * clipped either to the path's own bounds or to the target rect, and then query it with
 * Region.contains or Region.op. Sub-pixel detail is lost in that step. isBoundsEqual compares
 * float bounds directly, and unionPaths merges paths with Path.op.
 */
package app.bitmap

import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import kotlin.math.absoluteValue

object PathUtils {
    /**
     * 判断路径是否包含点
     *
     * @receiver 目标路径
     * @param x 目标点X坐标
     * @param y 目标点Y坐标
     * @return true表示点在路径闭合区域内
     */
    fun Path.containsPoint(x: Float, y: Float): Boolean {
        // toInt truncates toward zero, so (3.9f, 7.2f) tests pixel (3, 7), and -0.5f becomes 0.
        return containsPixel(x.toInt(), y.toInt())
    }

    /**
     * 判断路径是否包含点
     *
     * @receiver 目标路径
     * @param x 目标点X坐标
     * @param y 目标点Y坐标
     * @return true表示点在路径闭合区域内
     */
    fun Path.containsPixel(x: Int, y: Int): Boolean {
        if (isEmpty) return false

        // 1. 计算路径边界
        val bounds = RectF()
        // The bounds are truncated to ints for the clip, and Region's right and bottom edges are
        // exclusive, so a path spanning x 0.0 to 10.7 is rasterized only over pixels 0 to 9.
        computeBounds(bounds, true)

        // 2. 创建临时Region用于区域判断
        val region = Region()
        region.setPath(
            this,
            Region(
                bounds.left.toInt(),
                bounds.top.toInt(),
                bounds.right.toInt(),
                bounds.bottom.toInt()
            )
        )

        // 3. 判断点是否在路径实际形成的闭合区域内
        return region.contains(x, y)
    }

    /**
     * 判断路径是否包含点
     *
     * @receiver 目标路径
     * @param point 目标点坐标
     * @return true表示点在路径闭合区域内
     */
    fun Path.containsPoint(point: PointF): Boolean {
        return containsPixel(point.x.toInt(), point.y.toInt())
    }


    /**
     * 判断路径是否与一组矩形中的任意一个相交
     * @receiver 目标路径
     * @param rectList 需要判断的矩形列表
     * @return 如果路径与任意矩形相交返回true，否则返回false
     */
    fun Path.intersectsAnyRect(rectList: List<Rect>): Boolean {
        // 边界情况处理
        if (rectList.isEmpty()) return false

        // 预创建路径区域对象
        val pathRegion = Region().apply {
            val pathBounds = RectF().apply {
                this@intersectsAnyRect.computeBounds(this, true)
            }
            this.setPath(
                this@intersectsAnyRect,
                Region(
                    pathBounds.left.toInt(),
                    pathBounds.top.toInt(),
                    pathBounds.right.toInt(),
                    pathBounds.bottom.toInt()
                )
            )
        }

        // 遍历矩形列表进行相交检测
        for (rect in rectList) {
            // 创建当前矩形的区域对象
            val rectRegion = Region(rect)

            // 创建运算结果区域
            val opResult = Region()

            // 执行区域交运算
            val hasIntersection = opResult.op(
                pathRegion,
                rectRegion,
                Region.Op.INTERSECT
            )

            // 交运算成功且结果非空即为相交
            if (hasIntersection && !opResult.isEmpty) {
                // The first overlapping rectangle ends the search, so the order of rectList
                // affects only how soon true is returned.
                return true  // 发现相交区域立即返回
            }
        }
        return false  // 全部矩形均无相交
    }


    /**
     * 判断路径是否完全包含矩形
     */
    fun Path.containsRect(rect: Rect): Boolean {
        if (isEmpty) return false

        // 1. 获取路径边界并创建区域
        val bounds = RectF().apply { this@containsRect.computeBounds(this, true) }
        val pathRegion = Region().apply {
            setPath(this@containsRect, Region(
                bounds.left.toInt(),
                bounds.top.toInt(),
                bounds.right.toInt(),
                bounds.bottom.toInt()
            ))
        }

        // 2. 创建目标矩形区域
        val rectRegion = Region(rect)

        // 3. 执行集合差运算（rect - path）
        val diffRegion = Region().apply {
            // DIFFERENCE keeps the part of the rect outside the path. For example, rect
            // (0,0,10,10) against a path covering (0,0,10,5) leaves (0,5,10,10), which gives
            // false. An empty rect leaves nothing, which gives true for any non-empty path.
            op(rectRegion, pathRegion, Region.Op.DIFFERENCE)
        }

        // 4. 若差集为空则矩形被完全包含
        return diffRegion.isEmpty
    }

    /**
     * 判断路径边界是否与矩形近似相等
     */
    fun Path.isBoundsEqual(rect: Rect): Boolean {
        // Each edge must differ by strictly less than one unit: a left of 9.2 against 10 passes,
        // while 9.0 fails.
        val pathBounds = RectF().apply { this@isBoundsEqual.computeBounds(this, true) }
        val targetRect = RectF(rect)

        // 允许小于1的浮点误差
        return (pathBounds.left - targetRect.left).absoluteValue < 1.0f &&
                (pathBounds.top - targetRect.top).absoluteValue < 1.0f &&
                (pathBounds.right - targetRect.right).absoluteValue < 1.0f &&
                (pathBounds.bottom - targetRect.bottom).absoluteValue < 1.0f
    }

    /** The same check called with the path as an argument. */
    @JvmName("isPathBoundsEqual")
    fun isBoundsEqual(path: Path, rect: Rect): Boolean = path.isBoundsEqual(rect)



    /**
     * 判断矩形的四个角点是否都在路径区域内
     */
    fun containsRectCorners(
        mergedPath: Path,
        rect: RectF
    ): Boolean {
        // 创建目标区域，并将浮点精度转换为整数点
        val imageRegion = Region(
            rect.left.toInt(), rect.top.toInt(),
            rect.right.toInt(), rect.bottom.toInt()
        )

        // 创建合并路径对应的Region（裁剪到目标区域）
        val mergedRegion = Region().apply {
            // Clipping to the rect itself means only the part of the path inside the rect becomes
            // region, with each edge truncated to an int.
            setPath(mergedPath, imageRegion)
        }

        // 定义四个角顶点坐标
        val corners = listOf(
            Point(rect.left.toInt(), rect.top.toInt()),  // 左上
            Point(rect.right.toInt() - 1, rect.top.toInt()),  // 右上
            Point(rect.left.toInt(), rect.bottom.toInt() - 1),  // 左下
            Point(rect.right.toInt() - 1, rect.bottom.toInt() - 1)   // 右下
        )

        // 逐个检查顶点是否在有效区域内
        for (corner in corners) {
            // Region edges are exclusive, so the right and bottom corners are taken one pixel in.
            // For rect (0,0,100,50) the tested points are (0,0), (99,0), (0,49) and (99,49). Only
            // these four points are tested, so a hole inside the rect still returns true.
            if (!mergedRegion.contains(corner.x, corner.y)) {
                return false  // 只要有一个点不在有效区域，立即返回false
            }
        }
        return true  // 所有顶点都在有效区域
    }

    /**
     * 合并多个 Path，返回合并后的 Path
     * 使用 Path.Op.UNION 操作合并路径
     *
     * @param paths 需要合并的 Path 列表
     * @return 合并后的 Path
     */
    fun unionPaths(paths: List<Path>): Path {
        val unionPath = Path()
        // An empty list yields a new empty Path. The inputs are never modified, because set copies
        // the first path into unionPath and op changes only unionPath.
        if (paths.isEmpty()) return unionPath

        // 初始化时直接使用第一个路径
        unionPath.set(paths[0])

        // 循环合并剩余路径
        for (i in 1 until paths.size) {
            // Each step unions one more path into the accumulated result.
            unionPath.op(paths[i], Path.Op.UNION)
        }

        return unionPath
    }
}
