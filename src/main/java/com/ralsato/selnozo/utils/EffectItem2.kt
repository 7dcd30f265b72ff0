package com.ralsato.selnozo.utils

/** ClothingAdapter's name for the selection callbacks that ClothingDataSource reports to. */
typealias EffectItem2 = SelectionListener
