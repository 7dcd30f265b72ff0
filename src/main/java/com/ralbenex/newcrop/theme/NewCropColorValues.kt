/*
 * Every getter builds a new Compose Color on each read, from the packed value NewCropColorsKt
 * returns, converted to ULong. The JvmName annotations give each Kotlin property its own Java
 * getter name.
 */
package com.ralbenex.newcrop.theme

import androidx.compose.ui.graphics.Color

// Compose Color views of the colours kept in NewCropColorsKt.

val NewCropTextGapGray: Color get() = Color(NewCropColorsKt.getNewCropTextGapGray().toULong())

/**
 * Without the JvmName, this getter and NewCropTextGapGray's would both compile to
 * getNewCropTextGapGray and clash.
 */
@get:JvmName("newCropTextGapGrayColor")
val newCropTextGapGray: Color get() = NewCropTextGapGray

@get:JvmName("newCropBorderColor")
val newCropBorder: Color get() = Color(NewCropColorsKt.getNewCropBorder().toULong())

/**
 * Renamed because its default getter name would be the same as the getNewCropPurple function
 * below.
 */
@get:JvmName("newCropPurpleColor")
val newCropPurple: Color get() = getNewCropPurple()

fun getNewCropPurple(): Color = Color(NewCropColorsKt.getNewCropPurple().toULong())

@get:JvmName("newCropHalfPurpleColor")
val newCropHalfPurple: Color get() = Color(NewCropColorsKt.getNewCropHalfPurple().toULong())

@get:JvmName("newCropHalfAlphaPurpleColor")
val newCropHalfAlphaPurple: Color get() = Color(NewCropColorsKt.getNewCropHalfAlphaPurple().toULong())

@get:JvmName("newCropMainColorColor")
val newCropMainColor: Color get() = Color(NewCropColorsKt.getNewCropMainColor().toULong())
