package density

import com.ralsato.common_utils.ImageUtils3

/** dp to pixels (as a float) at the screen's density. */
object DensityUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Float = ImageUtils3.dpToPx(dp)
}
