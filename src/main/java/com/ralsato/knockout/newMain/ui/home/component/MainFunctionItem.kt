package com.ralsato.knockout.newMain.ui.home.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ralsato.knockout.newMain.ui.FeatureTypeInfo

/**
 * 代表入口 要用的数据
 */
data class MainFunctionItem(
    @StringRes val titleRes: Int,
    @StringRes val subTitle: Int? = null,
    @DrawableRes val iconRes: Int,
    val typeInfo: FeatureTypeInfo,
    val isMain: Boolean = false,
    val nav: String,
    val homeBtnFunIndex: Int = 0,
    val isNew: Boolean = false
)
