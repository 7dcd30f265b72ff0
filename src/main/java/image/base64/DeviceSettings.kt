package image.base64

import android.app.ActivityManager
import android.content.Context
import com.blankj.utilcode.util.Utils

/** Facts about the device that tune the on-device image work */
object DeviceSettings {
    /** The device's total memory in MB, null when it can't be read */
    @JvmStatic
    fun memorySize(): Int? {
        val manager = Utils.getApp()?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        val info = ActivityManager.MemoryInfo()
        manager.getMemoryInfo(info)
        return if (info.totalMem > 0) (info.totalMem / (1024 * 1024)).toInt() else null
    }
}
