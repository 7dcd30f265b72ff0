/*
 * Holds one cutout control item (icon, title, controller and color resources) and derives an
 * observable text color from its state. Changing selected or enabled through their setters calls
 * updateTextColor, which picks the disabled, selected or normal color and stores that resource id
 * in textColor. textColor holds a color resource id, not a resolved color value.
 */
package com.ralsato.cutout.adapter

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.ObservableInt
import com.ralsato.cutout.controller.BaseCutoutController
import com.ralsato.material.R

data class CutoutCtlBean(
    @DrawableRes
    var imgRes: Int,
    @DrawableRes
    var selectedImgRes: Int,
    @StringRes
    var titleRes: Int,
    var controller: BaseCutoutController<*>,
    @ColorRes
    val textColorRes: Int = R.color.text_select_color1,   //正常状态文字颜色
    @ColorRes
    var selectedColorRes: Int = R.color.base_icon_text_select_color,  //选择状态文字颜色
    @ColorRes
    val disabledColorRes: Int = R.color.base_icon_text_disable_color, //禁用状态文字颜色
    private var _selected: Boolean = false, //是否被选择
    private var _enabled: Boolean = true,  //是否可用
    var visible: Boolean = true,  //是否可见
    var borderEnabled: Boolean = false  //是否有边框
) {
    /**
     * Starts with the normal color even when the bean is built selected or disabled; it changes
     * only on a state change through a setter or an explicit updateTextColor call.
     */
    var textColor: ObservableInt = ObservableInt(textColorRes)

    /** The controller under the name the adapter reads */
    val controllerRef: BaseCutoutController<*>
        get() = controller

    /** The title under the name the item binding reads */
    val titleResValue: Int
        get() = titleRes

    // 状态变化时刷新文字颜色
    var selected: Boolean
        get() = _selected
        set(value) {
            // Assigning the current value again is ignored, so it does no redundant color refresh.
            if (_selected != value) {
                _selected = value
                updateTextColor()
            }
        }

    var enabled: Boolean
        get() = _enabled
        set(value) {
            if (_enabled != value) {
                _enabled = value
                updateTextColor()
            }
        }

    /**
     * visible is a plain property, so changing it does not call this method; callers must call it
     * themselves after making the item visible.
     */
    fun updateTextColor() {
        // While hidden, textColor keeps its last value instead of being recomputed.
        if (!visible)
            return
        // Disabled wins over selected: with enabled=false and selected=true the result is
        // disabledColorRes.
        val colorRes = when {
            !enabled -> disabledColorRes
            selected -> selectedColorRes
            else -> textColorRes
        }
        textColor.set(colorRes)
    }

    /**
     * Replaces the data-class default and prints only the icon and title ids.
     */
    override fun toString(): String {
        return "CutoutCtlBean(imgRes=$imgRes, titleRes=$titleRes)"
    }
}
