package com.ralbenex.newcrop.ui.cutoff

// The cutoff panel asks for a category's options by this name.
internal fun getOptions(category: CutoffCategory): List<CutoffOption> = category.options
