package toast

import androidx.annotation.StringRes

/** Short toasts by string resource, as the font page shows its download warnings. */
object ToastUtils {
    @JvmStatic
    fun showToast(@StringRes resId: Int) {
        com.blankj.utilcode.util.ToastUtils.showShort(resId)
    }
}
