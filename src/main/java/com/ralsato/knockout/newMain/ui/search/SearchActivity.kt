/*
 * Hosts a Compose search screen: onCreate seeds a back stack with the search route, loads the view
 * model, and renders Content, which routes the screen's callbacks back to the activity's companion
 * handlers. A tapped item either opens an all-functions dialog or is handed to NewSearchHelper.
 * The dialog is built lazily, cached, and discarded when night mode flips. Through ActionHost the
 * activity exposes two Refs, a pending action and an async check, which onResume consumes and
 * clears.
 */
package com.ralsato.knockout.newMain.ui.search

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import analytics.Analytics
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.node.Ref
import androidx.lifecycle.lifecycleScope
import app.config4.ComponentNavigator
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.knockout.BackStack
import com.ralsato.knockout.SearchRoute
import com.ralsato.knockout.newMain.ui.FeatureType
import com.ralsato.knockout.newMain.ui.FeatureTypeInfo
import com.ralsato.knockout.newMain.ui.template.NewStickerEditActivity
import com.ralsato.knockout.newMain.weigth.AdaptiveUiValuesProvider
import com.ralsato.knockout.pager.search.AllFunctionDialog
import com.ralsato.knockout.pager.search.ActionHost
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.viewmodel.NewMaterialViewModel
import route.RouteMarker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.jessyan.autosize.internal.CancelAdapt

@RouteMarker
class SearchActivity : Hilt_SearchActivity(), CancelAdapt, ActionHost {

    companion object {
        @JvmStatic
        @Composable
        fun Content(activity: SearchActivity) {
            AdaptiveUiValuesProvider { factor ->
                val list = activity.searchList
                val path = activity.searchState
                val viewModel = activity.searchViewModel
                val vm2 = activity.materialViewModel
                // Nav gets the same searchList and BackStack that onCreate seeded, plus both view
                // models, so the screen works on the activity's own state.
                Nav(
                    list,
                    path,
                    viewModel,
                    vm2,
                    { item -> dispatchSearchItem(activity, item) },
                    { templateId -> SearchActivity.onTemplateSelected(templateId) },
                    { imageBean -> SearchActivity.onMaterialSelected(imageBean) },
                    { feature -> SearchActivity.onFeatureSelected(activity, feature) }
                )
            }
        }

        private fun dispatchSearchItem(activity: SearchActivity, item: SearchFunction) {
            activity.handleSearchItem(item)
        }

        /**
         * The second argument is a fixed source label passed with every template opened from this
         * screen.
         */
        private fun onTemplateSelected(templateId: String) {
            ComponentNavigator.openGraftTemplate(templateId, "搜索页模板_图片合成")
        }

        private fun onMaterialSelected(imageBean: ImageBean) {
            // Images without a materialBean are ignored. Otherwise the saved file path is passed,
            // and the flag is true only when materialType equals "BACKGROUND".
            val materialBean = imageBean.materialBean ?: return
            ComponentNavigator.openGraftBackground(
                ImageParcelable(path = materialBean.saveFile.absolutePath),
                materialBean.materialType == "BACKGROUND",
                "搜索页素材_图片合成"
            )
        }

        private fun onFeatureSelected(activity: SearchActivity, item: FeatureTypeInfo) {
            // Only the feedback and sticker-edit features act here; every other feature type is
            // ignored.
            when (item.type) {
                FeatureType.FunFeedback -> activity.openFeedback()
                FeatureType.FunStickerEdit -> NewStickerEditActivity.start(activity)
                else -> {}
            }
        }

        /**
         * Serves as the dialog's selection callback and calls NewSearchHelper directly, so it
         * never reaches the "all_function" check in handleSearchItem.
         */
        private fun onFunctionSelected(activity: SearchActivity, item: SearchFunction) {
            NewSearchHelper.goFunction(item, activity, activity)
        }
    }

    /**
     * Built on first show and reused afterwards. It is set to null when night mode changes, so the
     * next show builds a fresh one.
     */
    private var functionDialog: AllFunctionDialog? = null

    private val materialViewModel: NewMaterialViewModel by viewModels()

    /**
     * Night state as of creation or the last configuration change, compared against each new
     * configuration.
     */
    private var isNightMode: Boolean = false

    /**
     * Both Refs start empty and are handed out unchanged through getActionSource and
     * getActionTarget.
     */
    private val pendingActionRef: Ref<(() -> Unit)?> =
        Ref<(() -> Unit)?>().also { it.value = null }
    private val lockCheckRef: Ref<(suspend () -> Boolean)?> =
        Ref<(suspend () -> Boolean)?>().also { it.value = null }

    /**
     * This snapshot list backs searchState and is also passed to Nav.
     */
    private val searchList: SnapshotStateList<Any> = mutableStateListOf()
    private val searchState: BackStack = BackStack(searchList)
    val searchViewModel: SearchViewModel by viewModels()

    /**
     * Reads and writes go straight to pendingActionRef.value, so it shares state with whatever
     * holds that Ref.
     */
    private var nextAction: (() -> Unit)?
        get() = pendingActionRef.value
        set(value) {
            pendingActionRef.value = value
        }

    override fun getActionSource(): Ref<(() -> Unit)?> = pendingActionRef

    override fun getActionTarget(): Ref<(suspend () -> Boolean)?> = lockCheckRef

    override fun clear() {
        super.clear()
    }

    override fun getLayoutResId(): Int = 0

    override fun initUi() {
    }

    override fun isImmersionBarEnable(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Transitions are disabled before super.onCreate. API 34 and above use
        // overrideActivityTransition, older versions use the deprecated call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(0, 0, 0)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
        super.onCreate(savedInstanceState)
        isNightMode = checkNightMode(resources.configuration)
        enableEdgeToEdge()
        // The route is pushed before setContent, so the first composition already has a root
        // entry.
        searchState.push(SearchRoute.INSTANCE)
        searchViewModel.loadFunctions(this)
        // Orientation is read only here, once per creation, and passed to the view model.
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        searchViewModel.initialize(this, isLandscape)
        setContent {
            Content(this@SearchActivity)
        }

        // The event is tracked only when the STARTING_MODE extra is present, with its value under
        // "summary".
        intent.getStringExtra("STARTING_MODE")?.let {
            Analytics.BuriedPoint.trackEvent(searchViewModel.statistics, "summary", it)
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()

        // The pending action runs when the check is bypassed or returns false;
        // a missing check or a true result discards it.
        lifecycleScope.launch(Dispatchers.Main) {
            val isUserCenterOpen = ComponentNavigator.buildUserCenterRoute().get("CC_NULL_KEY") as Boolean
            if (!isUserCenterOpen) {
                val check = lockCheckRef.value
                if (check == null || check()) {
                    nextAction = null
                    lockCheckRef.value = null
                    return@launch
                }
            }

            // Both Refs are cleared on every path through this block, so a stored action runs at
            // most once, on the first resume after it was set.
            nextAction?.invoke()
            nextAction = null
            lockCheckRef.value = null
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newIsNightMode = checkNightMode(newConfig)
        // Only an actual change of night mode tears down the dialog; other configuration changes
        // leave it alone.
        if (newIsNightMode != isNightMode) {
            if (functionDialog?.isShowing == true) {
                functionDialog?.dismiss()
            }
            functionDialog = null
            isNightMode = newIsNightMode
        }
    }

    fun handleSearchItem(item: SearchFunction) {
        // The "all_function" entry opens the dialog instead of being routed like other functions.
        if (item.id == "all_function") {
            showAllFunctionDialog()
            return
        }
        NewSearchHelper.goFunction(item, this, this)
    }

    private fun showAllFunctionDialog() {
        if (functionDialog == null) {
            // Template groups are copied into mutable lists when the dialog is first built, so
            // later changes in the view model do not reach a cached dialog.
            functionDialog = AllFunctionDialog(
                this,
                searchViewModel.getTemplateGroups().map { it.toMutableList() }.toMutableList(),
                searchViewModel.statistics
            ) { item ->
                onFunctionSelected(this, item)
            }
        }
        functionDialog?.show()
    }

    private fun openFeedback() {
        // Any exception from opening feedback is printed and swallowed, so the tap has no further
        // effect.
        try {
            ComponentNavigator.openFeedback()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun checkNightMode(config: Configuration): Boolean {
        // Only the night bits of uiMode are compared, so "night no" and "undefined" both give
        // false.
        return config.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
}
