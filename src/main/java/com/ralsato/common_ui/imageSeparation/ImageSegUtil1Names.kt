package com.ralsato.common_ui.imageSeparation

import com.ralsato.common_ui.databinding.CtlAiCutout1Binding

// The static forms that the split-out pieces of ImageSegUtil1 call, handed on to its own members.
internal fun getLoadingHelperOf(util: ImageSegUtil1) = util.getLoadingHelper()

internal fun getDialogHelperOf(util: ImageSegUtil1) = util.getDialogHelper()

internal suspend fun edgeOptimizationOf(util: ImageSegUtil1, progress: Float) = util.edgeOptimizationOf(progress)

// The pieces' slider names: the refine-edge slider (0..100, fed to edge optimization in tenths) and the white-edge one.
internal val CtlAiCutout1Binding.progressBar get() = portraitRsbRefineEdge

internal val CtlAiCutout1Binding.edgeProgressBar get() = portraitRsbRemoveWhiteEdge
