/*
 * Plugs a FragmentSelnoZoBinding into IDPhotoPanelController and passes the activity, binding and
 * type to it unchanged. The setup, binding, refresh and layout hooks do nothing.
 */
package selnozo.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.ralsato.selnozo.controller.IDPhotoPanelController
import com.ralsato.selnozo.databinding.FragmentSelnoZoBinding

class SelnoZoPage(activity: AppCompatActivity,
            DB: FragmentSelnoZoBinding,
            type: Int) : IDPhotoPanelController<ViewDataBinding>(activity, DB, type) {
    override fun setupViews() {
    }

    /**
     * Both view ids are 0 rather than layout resource ids.
     */
    override fun getContentViewId(): Int {
        return 0
    }

    override fun getStubViewId(): Int {
        return 0
    }

    override fun bindViews() {
    }

    override fun refreshContent() {
    }

    override fun updateLayout() {
    }

    /**
     * Always reports a non-compact layout.
     */
    override fun isCompactLayout(): Boolean = false
}
