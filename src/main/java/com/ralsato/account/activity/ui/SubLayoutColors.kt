package com.ralsato.account.activity.ui

/** One feature of the special-offer carousel: its picture and its name. */
internal data class SubLayoutColors(val drawable: Int, val nameRes: Int)
