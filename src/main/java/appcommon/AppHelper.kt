package appcommon

import androidx.annotation.StringRes
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/** The app-wide helpers the home page calls: the back-press event and a toast. */
object AppHelper {
    /** Posted when the home page takes the back press and closes the app. */
    @JvmStatic
    fun backPressedEvent(): Observable<Boolean> = LiveEventBus.get("app_back_pressed", Boolean::class.java)

    @JvmStatic
    fun showToast(@StringRes id: Int) = ToastUtils.showShort(id)
}
