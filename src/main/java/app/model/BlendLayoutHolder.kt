/*
 * Bundles the blend activity, its root view and its generated layout binding, keeping the activity
 * private while the view and binding stay reassignable.
 */
package app.model

import android.view.View
import com.ralsato.graft.BlendActivity
import com.ralsato.graft.databinding.GraftActivityBinding
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class BlendLayoutHolder(
    private val _mActivity: BlendActivity,
    var rootLayout: View,
    var DB : GraftActivityBinding,
) {

    /**
     * Source retention only, so the three constants are plain ints at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class BlendMode {
        companion object {
            const val modeZero = 0
            const val modeOne  = 1
            const val modeTwo  = 2
        }
    }
}
