/*
 * Binding adapters that color a refresh header from color resource IDs. Each setter applies the
 * resource at once through the header's ID-based setter. It also registers a dark-mode callback
 * that resolves the same resource again, so the header follows the current theme.
 */
package com.zenrazo.material

import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import app.darkmode.DarkModeAttachListener
import com.scwang.smart.refresh.header.ClassicsHeader

object ClassicsHeaderBindings {

    @JvmStatic
    @BindingAdapter("srlAccentColorClassicsHeader")
    fun setAccentColor(view: ClassicsHeader, @ColorRes accentRes: Int) {
        // The callback reads the color through the view's resources each time it runs, so a
        // night-qualified color value is picked up after a mode change.
        DarkModeAttachListener { darkMode ->
            applyAccentColor(view, accentRes, darkMode)
        }.attachTo(view)

        view.setAccentColorId(accentRes)
    }

    private fun applyAccentColor(view: ClassicsHeader, @ColorRes accentRes: Int, darkMode: Boolean) {
        val res = view.resources
        val accent = ResourcesCompat.getColor(res, accentRes, null)
        view.setAccentColor(accent)
    }

    @JvmStatic
    @BindingAdapter("srlPrimaryColorClassicsHeader")
    fun setPrimaryColor(view: ClassicsHeader, @ColorRes primaryRes: Int) {
        DarkModeAttachListener { darkMode ->
            applyPrimaryColor(view, primaryRes, darkMode)
        }.attachTo(view)

        view.setPrimaryColorId(primaryRes)
    }

    private fun applyPrimaryColor(view: ClassicsHeader, @ColorRes primaryRes: Int, darkMode: Boolean) {
        val res = view.resources
        val primary = ResourcesCompat.getColor(res, primaryRes, null)
        view.setPrimaryColor(primary)
    }

}
