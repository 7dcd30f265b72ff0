/*
 * Forwards every SAX event to the wrapped ContentHandler, except the start and end of elements
 * named tagName. A start tag parses its color and size attributes. If either is usable, it leaves
 * a zero-width SizeColorSpan marker at the current end of output. Text inside the element still
 * goes to the wrapped handler, which appends it to output. On a tagName end tag, applySpans turns
 * the pending markers into real style spans covering the text appended since each marker.
 */
package com.ralsato.account.utils

import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import com.blankj.utilcode.util.SizeUtils
import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import org.xml.sax.Locator
import kotlin.math.roundToInt

class LayerDelegate(
	val tagName: String,
	val delegate: ContentHandler,
	val output: Editable
) : ContentHandler {

	override fun endElement(uri: String?, localName: String?, qName: String?) {
		if (localName == tagName) {
			applySpans()
			return
		}
		delegate.endElement(uri, localName, qName)
	}

	override fun setDocumentLocator(locator: Locator) {
		delegate.setDocumentLocator(locator)
	}

	override fun startDocument() {
		delegate.startDocument()
	}

	override fun endDocument() {
		delegate.endDocument()
	}

	override fun startPrefixMapping(prefix: String, uri: String) {
		delegate.startPrefixMapping(prefix, uri)
	}

	override fun endPrefixMapping(prefix: String) {
		delegate.endPrefixMapping(prefix)
	}

	override fun startElement(
		uri: String?,
		localName: String?,
		qName: String?,
		attributes: Attributes?
	) {
		if (localName == tagName) {
			if(attributes != null)
				readSpanAttributes(attributes)
			return
		}
		delegate.startElement(uri, localName, qName, attributes)
	}


	override fun characters(ch: CharArray, start: Int, length: Int) {
		delegate.characters(ch, start, length)
	}

	override fun ignorableWhitespace(ch: CharArray, start: Int, length: Int) {
		delegate.ignorableWhitespace(ch, start, length)
	}

	override fun processingInstruction(target: String, data: String) {
		delegate.processingInstruction(target, data)
	}

	override fun skippedEntity(name: String) {
		delegate.skippedEntity(name)
	}

	/**
	 * 将 output 中作为标记的 SizeColorSpan 转换为颜色和字号样式，并移除这些标记
	 */
	private fun applySpans() {

		// calculate list
		val source = output
		// Markers are collected first because the loop below removes and adds spans on output.
		val list = ArrayList<SizeColorSpan>()
		val spans = source.getSpans(0, source.length, SizeColorSpan::class.java)
		for (span in spans) {
			val flags = source.getSpanFlags(span)
			// Only zero-width SPAN_MARK_MARK markers from readSpanAttributes are taken, and every
			// such marker still present is converted on this end tag.
			if(flags == Spannable.SPAN_MARK_MARK){
				list.add(span)
			}
		}

		// detail info
		for (span in list) {
			val start = source.getSpanStart(span)
			// The range runs from the marker to the current end of output; a marker at 5 with
			// output length 12 styles 5..12.
			val end = source.length // exclude brother span
			source.removeSpan(span)
			// check if brother SizeColorSpan
			if (start == end) {
				continue
			}
			// Color 0 is the unset value from readSpanAttributes, so it is skipped.
			if (span.color != 0) {
				source.setSpan(
					ForegroundColorSpan(span.color),
					start,
					end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
				)
			}
			// sp goes through SizeUtils.sp2px, px is truncated to Int, dp is rounded and marked
			// dip, and em scales relatively (1.5 means 1.5 times). Any other unit sets nothing.
			if (span.size > 0) {
				when(span.sizeUnit){
					"sp" -> source.setSpan(
						AbsoluteSizeSpan(SizeUtils.sp2px(span.size), false),
						start,
						end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
					)
					"px" -> source.setSpan(
						AbsoluteSizeSpan(span.size.toInt(), false),
						start,
						end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
					)
					"dp" -> source.setSpan(
						AbsoluteSizeSpan(span.size.roundToInt(), true),
						start,
						end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
					)
					"em" -> source.setSpan(
						RelativeSizeSpan(span.size),
						start,
						end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
					)
				}
			}
		}
	}

	// 解析 SizeColorSpan 属性
	private fun readSpanAttributes(attributes: Attributes) {
		// Size -1 and color 0 mean unset; sp is the unit used when none is given.
		var sizeUnit = "sp"
		var color = 0
		var size = -1f
		for (i in 0 until attributes.length) {
			val attribute = attributes.getLocalName(i)
			when {
				attribute == "color" -> {
					val colorString = attributes.getValue(i)
					if (colorString.isNotEmpty()) {
						// A color string that parseColor rejects is ignored and keeps any earlier
						// value.
						runCatching { Color.parseColor(colorString) }.onSuccess {
							color = it
						}
					}
				}
				attribute == "size" -> {
					val sizeString = attributes.getValue(i)
					var readSize = 0f
					var readUnit = "sp"
					if (sizeString.isNotEmpty()) {
						// Suffixes match without case, so "12PX" gives 12 px. A bare "14" is read
						// as sp, and unparsable text gives 0.
						if(sizeString.endsWith("sp", true)){
							readSize = sizeString.substring(0, sizeString.length-2).toFloatOrNull() ?: 0f
							readUnit = "sp"
						}else if(sizeString.endsWith("px", true)){
							readSize = sizeString.substring(0, sizeString.length-2).toFloatOrNull() ?: 0f
							readUnit = "px"
						}else if(sizeString.endsWith("em", true)){
							readSize = sizeString.substring(0, sizeString.length-2).toFloatOrNull() ?: 0f
							readUnit = "em"
						}else if(sizeString.endsWith("dp", true)){
							readSize = sizeString.substring(0, sizeString.length-2).toFloatOrNull() ?: 0f
							readUnit = "dp"
						}else {
							readSize = sizeString.toFloatOrNull() ?: 0f
							readUnit = "sp"
						}
					}
					// Only a positive size is kept, so "0sp" or "-2dp" leave the size unset.
					if(readSize > 0){
						size = readSize
						sizeUnit = readUnit
					}
				}
			}
		}

		// No marker is placed when neither attribute parsed, so this element adds no style.
		if(color != 0 || size > 0) {
			val len = output.length
			output.setSpan(
				SizeColorSpan(color, size, sizeUnit),
				len,
				len,
				Spannable.SPAN_MARK_MARK
			)
		}
	}
}
