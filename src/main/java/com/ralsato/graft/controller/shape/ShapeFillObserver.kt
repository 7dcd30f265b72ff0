/*
 * Wraps a lambda as an androidx Observer whose equality and hash code follow the wrapped function,
 * so two wrappers of the same lambda compare equal.
 */
package com.ralsato.graft.controller.shape

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ShapeFillObserver(
    private val function: (t: Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        // An observer that is not a FunctionAdapter is never equal to this one.
        val compareTo = other as? FunctionAdapter?:return false
        return functionDelegate == compareTo.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun getFunctionDelegate(): kotlin.Function<*> = function
}
