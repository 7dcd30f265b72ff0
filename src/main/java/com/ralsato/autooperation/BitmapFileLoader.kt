package com.ralsato.autooperation

/** The name TWork reports its pushes under: the auto-operation tracker. */
internal typealias BitmapFileLoader = BuriedPointTracker
