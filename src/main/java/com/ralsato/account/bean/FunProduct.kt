/*
 * Holds one product's id, title, styled hint and price, all empty by default.
 */
package com.ralsato.account.bean

import androidx.compose.ui.text.AnnotatedString

data class FunProduct(
    var id: String = "",
    var title: String = "",
    var hint: AnnotatedString = AnnotatedString(""),
    var price: String = ""
) {
}
