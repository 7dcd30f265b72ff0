package com.ralsato.knockout.newMain.ui

import androidx.compose.runtime.saveable.Saver
import java.util.Date

/** Saves a Date as its epoch milliseconds. */
fun getDateSaver(): Saver<Date, Long> = Saver(save = { it.time }, restore = { Date(it) })
