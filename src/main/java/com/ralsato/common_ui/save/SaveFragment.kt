/*
 * Shows the save page for an editing feature. The factory methods put a save type into the
 * arguments and keep a flow listener on the instance. onCreate turns that type into an analytics
 * name, and onCreateView builds a view that stays hidden. On the first onResume, the listener's
 * loading result is awaited off the main thread and then passed to SaveViewController, after which
 * the page fades in. Back, next and draft actions go to the listener, and back and next also pop
 * the page. Types 12 and 13 are saved as type 6, and the original type sits in a static field that
 * all instances share.
 */
package com.ralsato.common_ui.save

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.ralbenex.permissions.PermissionsDispatcher
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.LoadDialog
import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.common_ui.save.utils.ImageOptions as SaveResultBean
import com.ralsato.common_utils.source.ImageParcelable
import analytics.Analytics
import app.config4.ComponentNavigator
import app.draft.DraftListener
import app.events.UiEvents
import app.ui.save.LoadDialogHost
import app.ui.save.SaveFlowListener
import app.ui.save.SaveStepListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.yokeyword.fragmentation.SupportFragment

class SaveFragment : SupportFragment(), SaveReadiness, SaveStepListener, LoadDialogHost {
    /**
     * 视图绑定
     */
    private lateinit var viewController: SaveViewController

    /** 事件回调 */
    private var listener: SaveFlowListener? = null

    val functionUsageCount: Analytics.BuriedPoint by lazy {
        Analytics.getEvent("FunctionsUsageCount")
    }

    private val searchStatistics: Analytics.BuriedPoint by lazy {
        Analytics.getEvent("Search_Statistics")
    }

    // 数据
    private var saveType = -1

    /**
     * True only when the graft source passed through navigation exists and is not empty; it is
     * handed to the view controller with the preview result.
     */
    private var hasGraftSource = false

    private var initialized = false

    /**
     * Set by the first onGetResultAsync call and never cleared, so isReady stays true afterwards.
     */
    private var resultRequested = false

    private var fromSource = ""

    /**
     * Lets Main_Confirm be sent at most once per instance, even when the view is created again for
     * the same fragment.
     */
    private var isFirstConfirm = true

    /** The title that the saved file's name carries; without one the name is the time alone. */
    var pages: String? = null

    companion object {
        const val SAVE_TYPE_KEY = "saveType"

        // 类型 12、13 在保存时按 6 处理，原始类型记录在这里
        var pendingSaveType: Int? = null

        /** The original type (12 or 13) of a save handled as type 6, for labels that tell them apart. */
        @JvmStatic
        val saveType: Int?
            get() = pendingSaveType

        /**
         * Returns the same static value as saveType, so it is null unless the most recently
         * created fragment was given type 12 or 13.
         */
        @JvmStatic
        fun readinessCode(): Int? = pendingSaveType

        @JvmStatic
        fun newInstance(saveType: Int, onSaveListener: SaveFlowListener): SaveFragment {
            return SaveFragment().also { fragment ->
                fragment.arguments = Bundle().apply {
                    putInt(SAVE_TYPE_KEY, saveType)
                }
                // The listener lives only on the instance and is not in the Bundle, so the system
                // cannot restore it.
                fragment.listener = onSaveListener
            }
        }

        @JvmStatic
        fun newInstanceWithNames(
            saveType: Int,
            onSaveListener: SaveFlowListener,
            names: ArrayList<String>
        ): SaveFragment {
            return SaveFragment().also { fragment ->
                fragment.arguments = Bundle().apply {
                    putInt(SAVE_TYPE_KEY, saveType)
                    putStringArrayList("names", names)
                }
                fragment.listener = onSaveListener
            }
        }
    }

    override fun onBackPressedSupport(): Boolean {
        listener?.onBack()
        pop()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            saveType = args.getInt(SAVE_TYPE_KEY)
            val imageParcelable =
                CCUtil.getNavigateParam<ImageParcelable?>(_mActivity, "is_graft_fun_src", null)
            imageParcelable?.let {
                hasGraftSource = !it.isEmpty()
            }
        }
        // The shared field is cleared on every create, so it keeps a 12 or 13 only from the latest
        // fragment. For example, type 13 sets it to 13 and changes saveType to 6.
        pendingSaveType = null
        // 埋点
        val funcName = when (saveType) {
            0 -> "抠图"
            1 -> "批量抠图"
            2 -> "AI抠图"
            3 -> "替换天空"
            4 -> "图片编辑"
            5 -> "橡皮擦"
            6 -> "移花接木"
            7 -> "形状"
            9 -> "人像美容"
            12, 13 -> {
                pendingSaveType = saveType
                saveType = 6
                "移花接木"
            }

            14 -> "批量加水印"
            else -> null
        }
        // Every create is tracked, including types with no name (8, 10, 11 or any unknown value),
        // which send null.
        Analytics.trackEvent(
            "FunctionsUsageCount",
            funcName,
            "保存",
            null,
            false
        )
    }

    /**
     * The event is sent only when a source string came through navigation.
     */
    fun sendMainConfirm() {
        if (fromSource.isNotEmpty() && isFirstConfirm) {
            isFirstConfirm = false
            functionUsageCount.withAction("Main_Confirm", null, null, fromSource).commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing navigation value becomes the empty string, which turns off Main_Confirm.
        fromSource = CCUtil.getNavigateParam<String?>(_mActivity, "fromString", "") ?: ""
        sendMainConfirm()

        viewController = SaveViewController(this, fromSource)
        // Keeps this instance across activity recreation, together with its listener and flags.
        retainInstance = true

        val root = viewController.binding.root
        // 拦截点击，防止穿透到下层页面
        root.setOnClickListener { }
        // 数据加载完成前先隐藏
        root.visibility = View.INVISIBLE
        // Starts fully transparent so that initUi can fade the page in once the preview is ready.
        root.alpha = 0f
        // Before Android Q, storage permission is checked here. A callback code of 3 shows a toast
        // and closes the page.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            activity?.let { act ->
                PermissionsDispatcher.checkAndObtainImageStoragePermission(act) { requestCode ->
                    if (requestCode == 3) {
                        ToastUtils.showShort(R.string.no_permission_no_save)
                        pop()
                    }
                }
            }
        }
        return viewController.binding.root
    }

    private fun initUi() {
        UiEvents.showLoad()
        // The listener is set only by the factory methods and is not kept in the arguments, so a
        // fragment rebuilt from saved state has none; the loading indicator is hidden and the page closes.
        val listener = this.listener ?: run {
            UiEvents.hideLoad()
            pop()
            return
        }
        viewController.setCallback(this)
        // The listener's loading work runs on the IO dispatcher, and the view is changed only
        // after switching back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val resultDeferred: SaveResultBean? =
                async { listener.onLoadingFinishAsync() }.await()

            val previewBitmap = resultDeferred?.getBitmap("preview_bitmap")

            withContext(Dispatchers.Main) {
                // A result without a preview bitmap is treated like no result: the loading
                // indicator is hidden and the page closes.
                if (resultDeferred != null && previewBitmap != null) {
                    resultDeferred.previewBitmap = previewBitmap
                    viewController.setSaveParameter(
                        resultDeferred, getSaveType(),
                        hasGraftSource
                    ) {
                        //显示出内容
                        val origin = viewController.binding.root
                        origin.visibility = View.VISIBLE
                        origin.animate().alpha(1f).start()
                        UiEvents.hideLoad()
                    }
                } else {
                    UiEvents.hideLoad()
                    pop()
                }
            }
        }
        // About half a second after init, the watermark stats view scrolls to its bottom, whether
        // or not loading has finished.
        viewController.binding.watermarkStats.postDelayed({
            scrollToBottom()
        }, 500)
    }

    private fun scrollToBottom() {
        activity?.let {
            try {
                // The delayed scroll can run after the activity is gone, so a destroyed activity
                // is skipped and any exception is only printed.
                if (!(it.isDestroyed)) {
                    viewController.binding.watermarkStats.fullScroll(
                        View.FOCUS_DOWN
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onBack() {
        onBackPressedSupport()
    }

    /**
     * The listener hears about the step before the page is popped.
     */
    override fun onNext() {
        listener?.onNext()
        pop()
    }

    override fun onResume() {
        super.onResume()
        // The first resume runs initUi once, after onCreateView has built the controller. Later
        // resumes only refresh the UI.
        if (!initialized) {
            retainInstance
            initialized = true
            initUi()
        }
        viewController.refreshUI()
    }

    override fun onSaveDraft(onDraftListener: DraftListener) {
        listener?.onSaveDraft(onDraftListener)
    }

    override fun getLoadDialog(): LoadDialog? {
        // Borrows the dialog from the hosting activity when it implements LoadDialogHost, and
        // returns null otherwise.
        return (activity as? LoadDialogHost)?.getLoadDialog()
    }

    /**
     * Opens the main activity and finishes the current one instead of popping a single fragment.
     */
    fun close() {
        ComponentNavigator.openMainActivity()
        _mActivity.finish()
    }

    override fun isReady(): Boolean {
        return resultRequested
    }

    override fun onGetResultAsync(timeout: Int): SaveHelper.ProgressTask<Bitmap, Int>? {
        // The flag is set before delegating, so it becomes true even when no listener exists and
        // null is returned.
        resultRequested = true
        return listener?.onGetResultAsync(timeout)
    }

    /**
     * Returns the type after remapping, so 12 and 13 come back as 6.
     */
    fun getSaveType(): Int {
        return saveType
    }
}
