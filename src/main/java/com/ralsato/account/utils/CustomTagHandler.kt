/*
 * An Html.TagHandler that acts only on the opening ContentHandlerReplacementTag. It swaps the
 * XMLReader's content handler for a LayerDelegate wrapping the previous handler, so later tagName
 * elements style the output.
 */
package com.ralsato.account.utils

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * 遇到替换标记时，用 LayerDelegate 接管 XMLReader 的内容处理
 */
class CustomTagHandler(val tagName: String) : Html.TagHandler {

	override fun handleTag(opening: Boolean, tag: String?, output: Editable?, reader: XMLReader?) {
		if (reader != null && output != null) {
			if (opening) {
				if (tag == "ContentHandlerReplacementTag") {
					val previousHandler = reader.contentHandler
					reader.contentHandler = LayerDelegate(
						tagName,
						previousHandler,
						output
					)
				}
			}
		}
	}
}
