/*
 * Builds ViewBinding instances by finding the binding class among the caller's superclass type
 * arguments and reflectively invoking its static inflate or bind. Each public entry passes
 * withGenericBindingClass a lambda for one static signature; the walker tries every type argument
 * up the hierarchy until one call succeeds. Data binding results then get a lifecycle owner: the
 * activity itself, or the fragment's viewLifecycleOwner.
 */
package com.huawei.hms.videoeditor.ui.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object ViewBindingUtil {
    @JvmStatic
    fun <VB : ViewBinding> inflateWithGeneric(genericOwner: Any, layoutInflater: LayoutInflater): VB {
        val vb: VB = withGenericBindingClass(genericOwner) { clazz ->
            clazz.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        }
        if (genericOwner is ComponentActivity && vb is ViewDataBinding) {
            vb.lifecycleOwner = genericOwner
        }
        return vb
    }

    @JvmStatic
    fun <VB : ViewBinding> inflateWithGeneric(genericOwner: Any, parent: ViewGroup): VB {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false, so the caller must add the returned root view to parent itself.
        return inflateWithGeneric(genericOwner, inflater, parent, false)
    }

    @JvmStatic
    fun <VB : ViewBinding> inflateWithGeneric(
        genericOwner: Any,
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): VB {
        val vb: VB = withGenericBindingClass(genericOwner) { clazz ->
            clazz.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                java.lang.Boolean.TYPE
            ).invoke(null, layoutInflater, parent, attachToParent) as VB
        }

        if (genericOwner is Fragment && vb is ViewDataBinding) {
            // Uses the view's lifecycle rather than the fragment's, so observers stop when the
            // view is destroyed.
            vb.lifecycleOwner = genericOwner.viewLifecycleOwner
        }
        return vb
    }

    @JvmStatic
    fun <VB : ViewBinding> bindWithGeneric(genericOwner: Any, view: View): VB {
        val vb: VB = withGenericBindingClass(genericOwner) { clazz -> clazz.getMethod("bind", View::class.java).invoke(null, view) as VB }
        if (genericOwner is Fragment && vb is ViewDataBinding) {
            vb.lifecycleOwner = genericOwner.viewLifecycleOwner
        }
        return vb
    }

    private fun <VB : ViewBinding> withGenericBindingClass(
        owner: Any,
        f: (clazz: Class<VB>) -> VB
    ): VB {
        var response: VB? = null

        // 确保对应类型和方法存在，才调用
        var currentTp: Type? = owner.javaClass.genericSuperclass
        // Example: for MyFragment extending BaseVBFragment<FragMyBinding>, the first pair examined
        // is BaseVBFragment<FragMyBinding>, yielding FragMyBinding.
        var current: Class<*>? = owner.javaClass.superclass
        while (current != null) {
            if (currentTp is ParameterizedType) {
                for (tp in currentTp.actualTypeArguments) {
                    try {
                        // A non-Class argument throws ClassCastException and a class without the
                        // method throws NoSuchMethodException; both fall through to the next
                        // argument.
                        response = f(tp as Class<VB>)
                        break
                    } catch (ignored: NoSuchMethodException) {
                    } catch (ignored: ClassCastException) {
                    } catch (e: InvocationTargetException) {
                        // 解包 InvocationTargetException
                        var th: Throwable? = e
                        // Reflection wraps errors thrown inside inflate or bind, so the root cause
                        // is unwrapped and rethrown.
                        while (th is InvocationTargetException) {
                            th = th.cause
                        }
                        throw (th
                            ?: IllegalArgumentException("ViewBinding generic was found, but creation failed."))
                    }
                }
                if (response != null) break
            }
            // Both variables advance together, keeping currentTp the generic form of current; the
            // loop ends above Object.
            currentTp = current.genericSuperclass
            current = current.superclass
        }

        if (response == null) {
            // Reached when no type argument anywhere in the hierarchy produced a binding.
            throw IllegalArgumentException("There is no generic of ViewBinding.")
        }
        return response
    }

}
