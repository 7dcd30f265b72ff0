package com.ralsato.knockout.newMain.ui

/** The route a home entry opens: the same value as [FeatureTypeInfo] (HomeScreen passes one where the other is taken). */
typealias NavRoute = FeatureTypeInfo
