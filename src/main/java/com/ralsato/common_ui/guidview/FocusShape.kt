package com.ralsato.common_ui.guidview

/** The outline a guide draws around its targets. */
enum class FocusShape {
    CIRCLE,
    ROUNDED_RECTANGLE
}
