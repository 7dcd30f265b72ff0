/*
 * Keeps the presenter's view behind a weak reference, so the reference itself does not keep the
 * view alive. attachView sets the view, getView returns it only while it is still reachable, and
 * detachView drops both the reference and context.
 */
package com.ralsato.common_base

import android.content.Context
import java.lang.ref.WeakReference

abstract class BasePresenter<T : LoadingHost> : BaseContract {
    open var context: Context? = null
    
    private var viewRef: WeakReference<T>? = null
    
    
    open fun attachView(mView: T) {
        viewRef = WeakReference(mView)
    }
    
    open fun detachView() {
        if (viewRef != null) {
            viewRef?.clear()
            viewRef = null
        }
        context = null
    }
    
    open fun getView(): T? {
        return if (isViewAttached())
            viewRef?.get() else null
    }
    
    open fun isViewAttached(): Boolean {
        return viewRef != null && viewRef?.get() != null
    }
    
    
}
