package app.style

import androidx.compose.ui.unit.sp

/**
 * Kotlin form of the waiting ToolbarSizes.java: Java can't call VipSubPlanItemDpValue's
 * constructor (its TextUnit parameters are inline classes), so the Java copy can't compile.
 */
object ToolbarSizes {
    // Five positional sp sizes: 16, 10, 14, 11 and 10 here against 18, 14, 17, 14 and 10.
    @JvmStatic
    fun itemSizes(isMobile: Boolean): VipSubPlanItemDpValue = if (isMobile) {
        VipSubPlanItemDpValue(16.sp, 10.sp, 14.sp, 11.sp, 10.sp)
    } else {
        VipSubPlanItemDpValue(18.sp, 14.sp, 17.sp, 14.sp, 10.sp)
    }
}
