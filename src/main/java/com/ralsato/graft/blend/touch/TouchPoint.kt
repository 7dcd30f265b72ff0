package com.ralsato.graft.blend.touch

/** The tracked pointer handed to the two-finger callbacks of [TouchDetector]. */
typealias TouchPoint = TouchPointer
