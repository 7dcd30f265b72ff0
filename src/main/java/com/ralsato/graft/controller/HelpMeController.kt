/*
 * Defines a BlendController subclass that passes every constructor argument straight to the base
 * class. Its overrides return fixed values: a layout index of 27, zero for each resource and view
 * id, and empty hide and reset hooks.
 */
package com.ralsato.graft.controller

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

class HelpMeController(
    var activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onIndexChanged: ((Int) -> Unit)? = null,
    onIndexSelected: ((Int) -> Unit)? = null

) : BlendController<ViewDataBinding>(
    activity,
    rootLayout,
    DB,
    renderContentBindView,
    showAnimListener,
    hideAnimListener,
    onIndexChanged,
    onIndexSelected
) {

    override val layoutIndex: Int
        get() = 27
    /**
     * Each id below returns zero on every read, and this class never inflates or looks up a view
     * itself.
     */
    override val rootId: Int
        get() = 0
    override val titleRes: Int
        get() = 0
    override val layoutRes: Int
        get() = 0
    override val containerId: Int
        get() = 0
    override val stubId: Int
        get() = 0

    override fun prepareHide() {}

    /**
     * Returns false on every call without looking at any state.
     */
    override fun canHide(): Boolean {
        return false
    }

    override fun onResetAnimationEnd() {}
}
