/*
 * Holds the cover URL, position index and name of one latest-template entry.
 */
package com.ralsato.material.bean

data class TemplateLatest(
    val coverurl: String,
    val index: Int,
    val name: String
)
