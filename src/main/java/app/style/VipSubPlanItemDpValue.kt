package app.style

import androidx.compose.ui.unit.TextUnit

/**
 * 单个套餐项的尺寸规格
 */
data class VipSubPlanItemDpValue(
    val titleFontSize: TextUnit,
    val freeTextFontSize: TextUnit,
    val tvPriceFontSize: TextUnit,
    val tvPriceTagFontSize: TextUnit,
    val tvSupFontSize: TextUnit,
)
