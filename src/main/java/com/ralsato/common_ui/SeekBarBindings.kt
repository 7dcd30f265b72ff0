/*
 * Data-binding adapter that maps the tsb_isb_progress layout attribute onto the progress of a
 * TextSeekBar's isbSeekBar.
 */
package com.ralsato.common_ui

import androidx.databinding.BindingAdapter

import kotlin.jvm.JvmStatic

object SeekBarBindings {

    @BindingAdapter("tsb_isb_progress")
    @JvmStatic
    fun setIsbProgress(view: TextSeekBar, progress: Float) {
        view.isbSeekBar.setProgress(progress, true)
    }
}
