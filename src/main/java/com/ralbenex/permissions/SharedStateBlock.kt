/*
 * Holds a private suspending lambda that, when invoked, always yields the constant 3.
 */
package com.ralbenex.permissions

private val sharedStateBlock: suspend () -> Int = { 3 }
