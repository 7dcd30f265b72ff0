/*
 * Mutable width and height pair with helpers for the larger and smaller side, emptiness and
 * in-place scaling.
 */
package com.ralsato.selnozo.utils

data class Size2(
	//宽度
	var width: Int = 0,
	//高度
	var height: Int = 0
) : Comparable<Size2> {
	val widthValue: Int get() = width
	val heightValue: Int get() = height

	/**
	 * Orders only when both sides agree: (10, 5) against (5, 10) gives -2, neither larger nor
	 * smaller.
	 */
	override fun compareTo(other: Size2): Int {
		if (width > other.width && height > other.height) return 1
		if (width == other.width && height == other.height) return 0
		if (width < other.width && height < other.height) return -1
		return -2
	}

	override fun toString(): String {
		return "Size(width=$width, height=$height, minValues=${getMinValue()}, maxValues=${getMaxValue()})"
	}


	fun getMaxValue() = maxOf(width, height)
	fun getMinValue() = minOf(width, height)
	fun isEmpty() = width <= 0 || height <= 0

	/**
	 * Truncates toward zero: (101, 50) scaled by 0.5 becomes (50, 25).
	 */
	fun scale(scale: Float) {
		width = (width * scale).toInt()
		height = (height * scale).toInt()
	}
}
