package com.ralsato.common_ui

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * The tag handler that htmlToSpanned passes to Html.fromHtml. It adds no spans of its own, so tags
 * that the framework does not know are dropped as Html.fromHtml drops them.
 */
class HtmlTagHandler(private val name: String) : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
    }
}
