package com.ralsato.knockout.pager.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.fragment.app.activityViewModels
import app.config4.ComponentNavigator
import com.ralbenex.permissions.PermissionsDispatcher
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.album.AlbumConfigActivity
import com.ralsato.common_base.BaseComposableFragment
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.utils.ImageType
import com.ralsato.material.viewmodel.PagerTemplateViewModel
import com.gyf.immersionbar.u2bd_2

class TemplateClassificationFragment : BaseComposableFragment() {

    private val viewModel: PagerTemplateViewModel by activityViewModels()
    private var pendingTemplateProvider: (() -> TemplateBean)? = null
    private var statusBarEnabled: Boolean = false
    private var statusBarHeight: Int = 0
    private var showTitle = true

    /**
     * Consumes the back press only when the title is shown; otherwise returns false so the press
     * is handled elsewhere.
     */
    override fun onBackPressedSupport(): Boolean {
        if (showTitle) pop()
        return showTitle
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without arguments the title is shown and no status-bar inset is applied.
        showTitle = arguments?.getBoolean("SHOW_TITLE") ?: true
        statusBarEnabled = arguments?.getBoolean("statusBar") ?: false
        // statusBarHeight stays 0 unless the "statusBar" argument is true.
        if (statusBarEnabled) {
            statusBarHeight = SizeUtils.px2dp(u2bd_2.ʼʾ(_mActivity))
            // Fall back to 35dp when no usable height was reported
            if (statusBarHeight <= 1) statusBarHeight = DrawUtils.dpToPx(35f).toInt()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {

        const val CATE_KEY = "cate_key"

        /**
         * These argument keys must match the ones read in onCreateView and Content.
         */
        fun newInstance(templateCategory: TemplateCategory, showTitle: Boolean = true, immersiveStatus: Boolean = false): TemplateClassificationFragment {
            val args = Bundle()
            args.putParcelable(CATE_KEY, templateCategory)
            args.putBoolean("SHOW_TITLE", showTitle)
            args.putBoolean("statusBar", immersiveStatus)
            val fragment = TemplateClassificationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @Composable
    override fun Content() {
        // The category is read once and remembered across recompositions; without it the fragment
        // pops and draws nothing.
        val cateState = remember { mutableStateOf(arguments?.getParcelable<TemplateCategory>(CATE_KEY)) }
        val cate = cateState.value
        if (cate == null) {
            pop()
            return
        }
        TemplateClassificationOverload(
            cate = cate,
            viewModel = viewModel,
            showTitle = showTitle,
            statusBarHeight = statusBarHeight,
            onBack = { pop() },
            onOpenFeedbackActivity = { ComponentNavigator.openFeedbackActivity(_mActivity) },
            onTemplateTap = { template ->
                when (val activity = _mActivity) {
                    is AlbumConfigActivity -> {
                        // An album host takes the template directly, with no storage permission
                        // request.
                        activity.handleImage(
                            ImageBean(type = ImageType.TEMPLATE, template = template)
                        )
                    }

                    else -> {
                        // Stored before the permission request so the callback can reach the
                        // tapped template; a later tap replaces it.
                        pendingTemplateProvider = { template }
                        PermissionsDispatcher.checkAndObtainStoragePermission(
                            this,
                            true,
                            quest = true,
                            tipShow = false,
                            supportAuth = true,
                            turnUse = true,
                            notifyPermission = true,
                        ) { grandResult ->
                            if (grandResult == 1) {
                                // Runs only when the permission result is 1; any other result
                                // leaves the template unshared.
                                shareSelectedTemplate()
                            }
                        }
                    }
                }
            },
        )
    }


    fun shareSelectedTemplate() {
        // Does nothing until a template has been tapped outside an album host.
        val getTem = pendingTemplateProvider ?: return
        ComponentNavigator.openGraftTemplate(GsonUtils.toJson(getTem.invoke()), "")
    }
}
