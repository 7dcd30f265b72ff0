/*
 * Pairs one string resource id with one drawable resource id.
 */
package com.ralsato.knockout.ui

data class ResBean(val stringRes: Int, val drawableRes: Int)
