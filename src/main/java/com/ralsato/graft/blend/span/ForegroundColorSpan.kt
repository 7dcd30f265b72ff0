package com.ralsato.graft.blend.span

/** The text layer's colour span: the platform span under its own class, so the builder can drop it by class. */
class ForegroundColorSpan(color: Int) : android.text.style.ForegroundColorSpan(color)
