/*
 * Declares a serializable navigation key that carries two strings, en and ch.
 */
package com.ralsato.knockout

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class TemplateItemListRoute(
    val en: String,
    val ch: String,
): NavKey
