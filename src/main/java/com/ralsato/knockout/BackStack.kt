package com.ralsato.knockout

/** The Compose screens' back stack of navigation keys. */
typealias BackStack = app.meta.BackStackController
