/*
 * Identifies the font a TextModel uses by a file id, an integer type and a name.
 */
package com.ralsato.material.bean

import androidx.annotation.Keep

@Keep
data class Textfont(
    val fileId: String?,
    val fontType: Int,
    val fontname: String?
)
