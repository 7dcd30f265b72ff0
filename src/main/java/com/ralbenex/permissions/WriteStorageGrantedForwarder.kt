/*
 * Function object that passes each granted flag unchanged to the wrapped callback.
 */
package com.ralbenex.permissions

private class WriteStorageGrantedForwarder(
    private val callback: (Boolean) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        callback(granted)
    }
}
