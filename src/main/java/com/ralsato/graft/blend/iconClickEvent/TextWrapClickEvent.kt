package com.ralsato.graft.blend.iconClickEvent

/**
 * The text-wrap handle of a text layer (hidden on path text). The press is hit-tested like every
 * handle; the text controller that hears the icon re-wraps the text.
 */
class TextWrapClickEvent : BaseClickEvent()
