package album.launcher

import androidx.appcompat.app.AppCompatActivity

/**
 * 相册选择启动器抽象基类
 * 定义相册选择的基本行为
 */
abstract class AlbumChoiceLauncher(val activity: AppCompatActivity) {

    /**
     * 启动选择
     */
    abstract suspend fun launch()

    /**
     * 是否支持当前设备
     */
    open fun isSupported(): Boolean = false

    /**
     * 释放资源
     */
    open fun release() {
        // 默认无需释放资源
    }
}
