/*
 * Serializable navigation key naming which material type's item list to show.
 */
package com.ralsato.knockout

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class MaterialItemListRoute(val materialType: MaterialType) : NavKey
