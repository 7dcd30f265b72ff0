package com.ralsato

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

/** Where SimpleTabRow placed one tab: its left edge, width and content width (at least 24dp). */
@Immutable
class TabPosition(val left: Dp, val width: Dp, val contentWidth: Dp)
