package com.ralsato.beautify

import com.ralsato.beautify.databinding.ActivityBeautifyBinding

// The names the screen and its pieces use for the binding's compare button and GL view
internal val ActivityBeautifyBinding.btnSee get() = seeButton
internal val ActivityBeautifyBinding.glRendererView get() = surfaceView
