/*
 * Extension helpers that turn HTML text into a Spanned using a custom tag handler, and that
 * convert dp or sp integers into pixels.
 */
package com.ralsato.common_ui

import android.content.Context
import android.content.res.Resources
import android.text.Html
import android.text.Spanned
import android.util.TypedValue

import androidx.core.text.HtmlCompat

fun String.htmlToSpanned(): Spanned = Html.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY,null,
    HtmlTagHandler("afs"))!!

/**
 * The system display metrics are used, so on a screen with density 2.0, 10.dpToPx(ctx) gives 20f.
 */
fun Int.dpToPx(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)

fun Int.spToPx(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().displayMetrics)
