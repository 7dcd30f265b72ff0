/*
 * A singleton function object whose invocation does nothing and returns Unit.
 */
package com.ralbenex.permissions

private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
