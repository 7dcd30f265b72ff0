/*
 * Sealed item type whose single GoFeature variant carries one FeatureTypeInfo.
 */
package com.ralsato.knockout.newMain.ui

// 子项密封接口
sealed interface GoFeatureItem {
    data class GoFeature(
        val featureTypeInfo: FeatureTypeInfo
    ): GoFeatureItem
}
