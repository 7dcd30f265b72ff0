package com.ralsato.cutout.controller

import androidx.databinding.ViewDataBinding

/** The controllers' getBinding() call form of BaseCutoutController.binding */
fun <T : ViewDataBinding> BaseCutoutController<T>.getBinding(): T? = binding

/** The controllers' getRenderContent() call form of BaseCutoutController.renderContent */
fun BaseCutoutController<*>.getRenderContent(): app.render.BaseCutoutLayer? = renderContent

/** The controller's mode under the property form its callers read */
val BaseCutoutController<*>.mode: Int
    get() = getMode()

/** The intelligent panel's background-alpha bar and label under the names its controller uses */
val com.ralsato.cutout.databinding.CtlIntelligentBinding.isbBgAlpha: com.ralsato.common_ui.seekbar.IndicatorSeekBar
    get() = bgAlphaSeekBar

val com.ralsato.cutout.databinding.CtlIntelligentBinding.tvBgAlpha: android.widget.TextView
    get() = bgAlphaText
