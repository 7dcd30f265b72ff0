package com.ralsato.cutout.mode

/** MagicMode acts on the released touch point: the point tool under the name its file uses. */
typealias ClickableBox = PointTool
