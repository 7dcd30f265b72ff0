package uiutils

import android.content.Context
import com.ralsato.common_utils.DensityUtils

/** Size helpers: dp to whole pixels. */
object DimensionUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Double): Int = DensityUtils.dpToPx(context, dp.toFloat())
}
