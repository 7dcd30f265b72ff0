/*
 * Extends BeautifyController with an overridable enable-state hook that does nothing by default
 * and a nullable TransformableLayer listener for subclasses to use.
 */
package com.ralsato.beautify.controller

import androidx.databinding.ViewDataBinding
import com.ralsato.beautify.databinding.ActivityBeautifyBinding
import app.crop.transform.TransformableLayer

abstract class BaseBeautifyController<T : ViewDataBinding>(DB: ActivityBeautifyBinding) :
    BeautifyController<T>(DB) {


    open fun onEnabledChanged(enabled: Boolean) {

    }

    var listener: TransformableLayer? = null
}
