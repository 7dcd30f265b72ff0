package com.ralsato.beautify.controller

import com.ralsato.common_ui.seekbar.IndicatorSeekBar

/** The one-argument form the face tool uses: shows the value without telling the listener. */
internal fun IndicatorSeekBar.updateProgress(progress: Float) = updateProgress(progress, false)
