/*
 * Acts on the answer to the home draft prompt. A confirm logs a FunctionsUsageCount event and
 * reopens the cutout or graft draft. A decline asks the matching component to delete its cached
 * draft.
 */
package router

import analytics.Analytics
import app.config4.ComponentNavigator
import com.billy.cc.core.component.CC

object FunctionRouter {
    /** Answer of the home draft dialog: continue editing the cutout or graft draft, or delete it. */
    @JvmStatic
    fun handleDraft(isCutout: Boolean, confirmed: Boolean) {
        if (confirmed) {
            if (isCutout) {
                Analytics.trackEvent("FunctionsUsageCount", "继续编辑", "抠图", null)
                ComponentNavigator.openCutoutFromString("首页_抠图")
            } else {
                Analytics.trackEvent("FunctionsUsageCount", "继续编辑", "移花接木", null)
                ComponentNavigator.openGraftCache()
            }
        } else if (isCutout) {
            // callAsync sends the delete request and returns without waiting for its outcome; the
            // graft branch below does the same.
            CC.obtainBuilder("Cutout").setActionName("delete_cutout_cache").build().callAsync()
        } else {
            CC.obtainBuilder("ComponentGraft").setActionName("delete_graft_cache").build().callAsync()
        }
    }
}
