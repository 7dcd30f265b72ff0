/*
 * Wraps a String identifier in its own distinct type.
 */
package com.ralsato.common_ui.crop

@JvmInline
value class RatioOptionId(val value: String)
