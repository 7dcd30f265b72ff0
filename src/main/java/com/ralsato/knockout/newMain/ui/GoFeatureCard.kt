/*
 * Sealed card type whose only variant wraps one FeatureTypeInfo.
 */
package com.ralsato.knockout.newMain.ui

sealed interface GoFeatureCard {
    data class GoFeature(
        val featureTypeInfo: FeatureTypeInfo
    ) : GoFeatureCard
}
