// Stand-in for the Aliyun feedback SDK's entry point (not served by any registry here): init and
// logout keep nothing, and there is no feedback page to show, so showFeedbackPage reports it closed.
package feedback

import android.app.Application

object PermissionManager {
    fun init(application: Application, appKey: String, appSecret: String) {}

    fun logout() {}

    fun showFeedbackPage(onClose: () -> Unit) = onClose()
}
