package com.ralsato.common_base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the ViewBinding class that the owner's class declares as a type argument of its base
 * class, through the binding's static inflate(LayoutInflater, ViewGroup, boolean).
 */
object ViewBindings {

    @JvmStatic
    @JvmOverloads
    fun <VB : ViewBinding> inflate(owner: Any, inflater: LayoutInflater, container: ViewGroup? = null, attach: Boolean = false): VB {
        var type: Class<*>? = owner.javaClass
        while (type != null) {
            val args = (type.genericSuperclass as? ParameterizedType)?.actualTypeArguments.orEmpty()
            val binding = args.filterIsInstance<Class<*>>().firstOrNull { ViewBinding::class.java.isAssignableFrom(it) }
            if (binding != null) {
                val inflate = binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                @Suppress("UNCHECKED_CAST")
                return inflate.invoke(null, inflater, container, attach) as VB
            }
            type = type.superclass
        }
        throw IllegalStateException("no ViewBinding type argument on ${owner.javaClass.name}")
    }
}
