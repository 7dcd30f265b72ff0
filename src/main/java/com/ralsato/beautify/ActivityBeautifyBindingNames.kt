package com.ralsato.beautify

import android.view.ViewGroup
import androidx.databinding.ViewStubProxy
import com.ralsato.beautify.databinding.ActivityBeautifyBinding

// The names the screen and its pieces use for the binding's compare button and GL view
internal val ActivityBeautifyBinding.btnSee get() = seeButton
internal val ActivityBeautifyBinding.glRendererView get() = surfaceView

// A tool panel's layout params: the stub's until it is inflated (the panel takes them), then the panel's
internal var ViewStubProxy.layoutParams: ViewGroup.LayoutParams
    get() = (root ?: viewStub!!).layoutParams
    set(value) {
        (root ?: viewStub!!).layoutParams = value
    }
