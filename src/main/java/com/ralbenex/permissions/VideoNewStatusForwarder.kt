/*
 * Function object that passes each status unchanged to the wrapped callback.
 */
package com.ralbenex.permissions

private class VideoNewStatusForwarder(
    private val callback: (Int) -> Unit,
) : (Int) -> Unit {
    override fun invoke(status: Int) {
        callback(status)
    }
}
