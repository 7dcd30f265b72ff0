package com.ralsato.graft.blend.iconClickEvent

/**
 * The ungroup handle of a group layer. It is shown only on groups; the press is hit-tested like
 * every handle and the ungrouping itself is done by the group controller that hears the icon.
 */
class UngroupClickEvent : BaseClickEvent()
