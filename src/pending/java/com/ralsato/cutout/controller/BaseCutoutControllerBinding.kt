package com.ralsato.cutout.controller

import androidx.databinding.ViewDataBinding

/** The controllers' getBinding() call form of BaseCutoutController.binding */
fun <T : ViewDataBinding> BaseCutoutController<T>.getBinding(): T? = binding

/** The controllers' getRenderContent() call form of BaseCutoutController.renderContent */
fun BaseCutoutController<*>.getRenderContent(): app.render.BaseCutoutLayer? = renderContent

/** The controller's mode under the property form its callers read */
val BaseCutoutController<*>.mode: Int
    get() = getMode()
