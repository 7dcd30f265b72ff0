// Stand-in for the feedback SDK's permission interceptor (not served by any registry here): the
// app registers one handler per permission tag; with no SDK linked nothing asks, so none runs.
package permission

import android.content.Context

object PermissionManager {
    private val handlers = HashMap<String, (Context, String, Array<String>, PermissionCallback) -> Unit>()

    fun register(tag: String, handler: (Context, String, Array<String>, PermissionCallback) -> Unit) {
        handlers[tag] = handler
    }
}
