package com.ralsato.account.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml

/** The product texts from the server carry HTML markup (colours, bold); Compose shows them styled. */
object AnnotatedStrings {
    fun parseHtml(text: String): AnnotatedString = AnnotatedString.fromHtml(text)

    fun parseAnnotated(text: String): AnnotatedString = parseHtml(text)

    fun annotate(text: String): AnnotatedString = parseHtml(text)

    fun toAnnotatedString(text: String): AnnotatedString = parseHtml(text)
}
