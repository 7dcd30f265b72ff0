/*
 * Classifies a device as tablet or phone from its smallest screen width in dp.
 */
package app.device

import android.content.Context

object TabletDetector {
    /**
     * 判断当前设备是否为平板
     *
     * 这个扩展函数通过检测设备最短边的dp值（密度无关像素）来判断设备是否为平板。
     * 最短边dp值大于等于600的设备通常被认为是平板设备。
     *
     * @return 如果设备是平板返回true，否则返回false
     */

    // 判断是否为平板
    fun Context.isTablet(): Boolean {
        val smallestScreenWidthDp = resources.configuration.smallestScreenWidthDp
        // The check is inclusive, so exactly 600 dp counts as a tablet.
        return smallestScreenWidthDp >= 600
    }
}
