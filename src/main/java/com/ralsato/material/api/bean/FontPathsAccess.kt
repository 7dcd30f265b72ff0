package com.ralsato.material.api.bean

import com.ralsato.material.utils.FontPaths

/** FontPaths is a single object; the beans reach it as FontPaths.instance. */
internal val FontPaths.instance: FontPaths
    get() = this

/** The saved font file of that name (FontPaths.fontFile). */
internal fun FontPaths.getFontFile(name: String): java.io.File = fontFile(name)
