package com.ralsato.cutout.controller

import com.ralsato.common_ui.save.utils.ImageSize

// An ImageSize taken apart as (width, height)
internal operator fun ImageSize.component1(): Int = width
internal operator fun ImageSize.component2(): Int = height
