/*
 * Runs the save screen for an ID photo. onCreate must first read the SaveIDType argument, because
 * initUi and every preview depend on it. Preview, clarity and print images come from getBitmap,
 * which loads from a BitmapSource, adds a watermark, restoration or a print sheet as asked, and
 * caches results in a weak map keyed by flag and options. Each optional-service checkbox flips its
 * selected state, stores it in priceManager, and can change the flags, the background-colour list,
 * the preview backgrounds or the panel layout. The clarity service expands clarityView with
 * ConstraintSet transitions, sweeps its thumb line and collapses it again. Saving builds an
 * OrderData and runs processOrder, and isReady reports that result.
 */
package com.ralsato.selnozo.ui.save

import analytics.Analytics
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.week.WeekDialog
import com.ralsato.common_ui.photorestoration.PhotoRestorationView
import com.ralsato.common_ui.save.SaveReadiness
import com.ralsato.common_ui.utils.ShapeDrawableBuilder
import com.ralsato.common_utils.ImageDrawUtils
import com.ralsato.common_utils.ToastHelper
import com.ralsato.common_utils.volcanoEngine.PhotoRestorationTool
import com.ralsato.selnozo.R
import com.ralsato.selnozo.adapter.SimpleAdapter
import com.ralsato.selnozo.databinding.FragmentIdPhotoSaveNewBinding
import com.ralsato.selnozo.databinding.ItemIdPhotoBgColorBinding
import com.ralsato.selnozo.utils.IdPhotoExporter
import com.kaopiz.kprogresshud.KProgressHUD
import app.dialog2.SuperDialog as AlertController
import java.util.WeakHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.config4.ComponentNavigator
import androidx.appcompat.app.AppCompatActivity
import image.source.ImageSource2

/**
 * Also acts as a SaveReadiness whose readiness is the outcome of the most recent save attempt.
 */
class SelnoZoSaveFragment : BaseDBFragment<FragmentIdPhotoSaveNewBinding>(), SaveReadiness {

    companion object {
        const val ARG_SAVE_ID_TYPE = "SaveIDType"

        /**
         * 创建保存页实例同时注入证件照导出参数
         */
        fun newInstance(saveIDType: SaveIDType): SelnoZoSaveFragment {
            val args = Bundle()
            val fragment = SelnoZoSaveFragment()
            // The key must match the one onCreate reads back; if it is missing, onCreate pops the
            // fragment.
            args.putParcelable(ARG_SAVE_ID_TYPE, saveIDType)
            fragment.arguments = args
            return fragment
        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_id_photo_save_new
    }

    override fun openDataBind(): Boolean {
        return true
    }

    /**
     * Stays false until saveIdPhoto gets a successful processOrder, and each later save attempt
     * overwrites it.
     */
    override fun isReady(): Boolean {
        return saveResult
    }

    // 证件照导出参数
    private lateinit var saveIDType: SaveIDType

    // 适配器
    private var bgColorAdapter: SimpleAdapter<IntArray, ItemIdPhotoBgColorBinding>? = null

    // 进度提示
    private var progressHud: KProgressHUD? = null

    // 标志位
    private var clothingBusy = false
    /**
     * Written only in saveIdPhoto, from the result of OrderData.processOrder.
     */
    private var saveResult = false

    /**
     * Current handlers for clarityFailedDialog. That dialog is built once and forwards each button
     * to whatever these hold, so setAlertCallbacks can install fresh handlers before each show.
     */
    private var pBtn: ((AlertController, TextView) -> Unit)? = null
    private var nBtn: ((AlertController, TextView) -> Unit)? = null

    /**
     * WeakHashMap holds its keys weakly, so entries may be discarded at any time; getBitmap treats
     * a missing or recycled entry as a miss and rebuilds the bitmap.
     */
    private val bitmapCache by lazy { WeakHashMap<String, Bitmap?>() }


    /**
     * Prefers the previous fragment, then the hosting activity. When neither implements
     * BitmapSource, getBitmap cannot load anything and returns null.
     */
    private fun getBitmapSource(): BitmapSource? {
        return if (preFragment != null && preFragment is BitmapSource) {
            preFragment as BitmapSource
        } else if (_mActivity is BitmapSource) {
            _mActivity as BitmapSource
        } else null
    }


    /**
     * The HUD is only configured here; loading feedback on this screen goes through flLoading and
     * showLoad/hideLoad.
     */
    override fun initUi() {
        progressHud = KProgressHUD.create(_mActivity)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(true)
            .setAnimationSpeed(1)
            .setDimAmount(0.2f)
        // Data-binding variables are set off the main thread, then all view work is switched back
        // to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            binding?.let {
                it.setSaveIdType(saveIDType)
                // The back and save buttons and the optional services call this fragment.
                it.setFragment(this@SelnoZoSaveFragment)
                // Order matters: refreshServiceStates may swap the adapter data to gradientColors,
                // so the adapter and lists must exist first, and the backgrounds and previews read
                // the flags it sets.
                withContext(Dispatchers.Main) {
                    initBgColorList()
                    refreshServiceStates()
                    updateFormatBackgrounds()
                    // Passing true makes initPreview hide the loading view once the first previews
                    // are shown.
                    initPreview(true)
                }
            }
        }
    }

    /**
     * 组件加载入口
     */
    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        // Reads the SaveIDType placed by newInstance; BundleCompat keeps the typed lookup working
        // across API levels.
        val type = arguments?.let {
            BundleCompat.getParcelable(it, ARG_SAVE_ID_TYPE, SaveIDType::class.java)
        }
        // Defaults to an empty string, and both analytics events below are skipped when it is
        // empty.
        navigateFrom = com.billy.cc.core.component.CCUtil.getNavigateParam(
            _mActivity,
            "fromString",
            ""
        )
        // firstLaunch limits the Main_Confirm event to one send per fragment instance.
        if (navigateFrom.isNotEmpty() && firstLaunch) {
            firstLaunch = false
            // 打点
            buriedPointFUN.track(
                "Main_Confirm",
                null,
                null,
                navigateFrom
            )
                .send()
        }
        if (type != null) {
            // Fills a missing display name from titleResId, but only when that resource id is
            // non-zero.
            if ((type.name.isNullOrEmpty())
                && type.titleResId != 0
            ) {
                type.name = StringUtils.getString(type.titleResId)
            }
            saveIDType = type
            // Returning here skips the pop below, so the fragment only stays open when a
            // SaveIDType was supplied.
            return
        }
        // Without a SaveIDType, saveIDType is never assigned and the fragment is popped.
        pop()
    }



    /**
     * Re-reads the member flag on every resume, so returning from the member page updates the tag
     * and save label without rebuilding the screen.
     */
    override fun onResume() {
        super.onResume()
        // The route value is cast to Boolean; anything that is not a Boolean counts as not a
        // member.
        val isVip = ComponentNavigator.buildUserCenterRoute()
            .getValue("CC_NULL_KEY")
        if (isVip as? Boolean ?: false) {
            // Detaches the price listener so later price changes cannot bring back the pay-now
            // label for a member.
            priceManager.setOnChanged(null)
            binding?.vipTag?.isGone = true
            binding?.tvSave?.setText(com.ralsato.common_base.R.string.common_save)
            binding?.optionalServiceBg?.run {
                ivVipAddClarity.isGone = true
                ivVipBgColor.isGone = true
                ivVipBgGradientColor.isGone = true
                ivVipClothing.isGone = true
                ivVipHd.isGone = true
            }
        } else {
            binding?.vipTag?.isGone = false
            binding?.tvSave?.setText(R.string.id_photo_vip_pay_now)
        }
    }


    /**
     * Created on first use. For non-members it installs a change listener that re-derives the
     * member tag and save-button text every time the price state changes.
     */
    private val priceManager by lazy {
        IDPhotoPriceManagerFree().also {
            val isVip = ComponentNavigator.buildUserCenterRoute()
                .getValue("CC_NULL_KEY")
            if (isVip as? Boolean ?: false)
                return@also
            it.setOnChanged {
                val isVip = ComponentNavigator.buildUserCenterRoute()
                    .getValue("CC_NULL_KEY")
                if (isVip as? Boolean ?: false) {
                    binding?.vipTag?.isGone = true
                    binding?.tvSave?.setText(com.ralsato.common_base.R.string.common_save)
                    return@setOnChanged
                }
                // Example: when isFree becomes true the tag is hidden, so the branch below shows
                // common_save; when false the tag shows and the button reads pay-now.
                binding?.vipTag?.isGone = it.isFree
                if (binding?.vipTag?.isVisible == true) {
                    binding?.tvSave?.setText(R.string.id_photo_vip_pay_now)
                } else {
                    binding?.tvSave?.setText(com.ralsato.common_base.R.string.common_save)
                }
            }
        }
    }

    // 可用背色
    private val solidColors by lazy { mutableListOf<IntArray>() }
    /**
     * Holds only the type's own gradient pair; gradientColorsPlain adds the six extra solid
     * colours after it.
     */
    private val gradientColors by lazy { mutableListOf<IntArray>() }
    private val gradientColorsPlain by lazy { mutableListOf<IntArray>() }
    /**
     * The type's solid colour followed by any of the six extra colours that differ from it; filled
     * by initBgColorList.
     */
    private val solidColorsPlain by lazy { mutableListOf<IntArray>() }

    private val buriedPointFUN by lazy {
        Analytics.getEvent("FunctionsUsageCount")
    }
    /**
     * Guards the Main_Confirm event in onCreate; firstSave plays the same role for Main_Save in
     * saveIdPhoto.
     */
    private var firstLaunch = true
    private var firstSave = true
    private var navigateFrom = ""
    /**
     * Passed to BitmapSource.loadBitmap and used as the base of every cache key. onClothingClick
     * resets both values to these literals and sets one extra bit when clothing is deselected.
     */
    var flags = 0x101000
    var secondaryFlags = 0x101010

    /**
     * Cloned from clRoot on first use, with clarityView's four edges pinned to ivSingleFormat, so
     * applying it lays the clarity view over the single-format preview. collapseClarityPanel
     * reuses the same instance.
     */
    private val mainConstraintSet by lazy {
        ConstraintSet().also { constraintSet ->
            binding?.run {
                constraintSet.clone(clRoot)
                val idPhotoRestorationId = ivSingleFormat.id
                constraintSet.apply {
                    connect(
                        clarityView.id,
                        TOP,
                        idPhotoRestorationId,
                        TOP
                    )
                    connect(
                        clarityView.id,
                        BOTTOM,
                        idPhotoRestorationId,
                        BOTTOM
                    )
                    connect(
                        clarityView.id,
                        START,
                        idPhotoRestorationId,
                        START
                    )
                    connect(
                        clarityView.id,
                        END,
                        idPhotoRestorationId,
                        END
                    )
                }
            }
        }
    }

    /**
     * Transition used when collapsing. Once it ends, later size changes of clarityView place the
     * thumb line at the reported offset while processing, or at 0 otherwise.
     */
    private val animTransition by lazy {
        val updateThumbLine: (PhotoRestorationView.ThumbLine, Int, Int) -> Unit = { thumbLine, offset, _ ->
            if (priceManager.getProcessing()) {
                thumbLine.setPosition(offset.toFloat())
            } else {
                thumbLine.setPosition(0f)
            }
        }
        AutoTransition().also { ts ->
            ts.duration = transitionDuration
            ts.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {}

                override fun onTransitionEnd(transition: Transition) {
                    binding?.clarityView?.viewSizeChangeCallback = updateThumbLine
                }

                override fun onTransitionCancel(transition: Transition) {}

                override fun onTransitionPause(transition: Transition) {}

                override fun onTransitionResume(transition: Transition) {}
            })
        }
    }

    /**
     * Transition used when expanding. When the layout change ends, it installs the size callback
     * and starts a sweep animation, and the end of the sweep calls collapseClarityPanel. So one
     * tap expands, sweeps and collapses.
     */
    private val thumbTransition by lazy {
        // Inverse of animTransition's rule: while processing the line rests at 0, otherwise at the
        // given offset.
        val updateThumbLine: (PhotoRestorationView.ThumbLine, Int, Int) -> Unit = { thumbLine, offset, _ ->
            if (priceManager.getProcessing()) {
                thumbLine.setPosition(0f)
            } else {
                thumbLine.setPosition(offset.toFloat())
            }
        }
        AutoTransition().also { ts ->
            val anim = ValueAnimator.ofFloat(0f, 1.0f)
                .setDuration(animationDuration)
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    collapseClarityPanel()
                }
            })
            anim.addUpdateListener {
                // Fraction runs from 0 to 1 over animationDuration. While processing the line
                // moves from 0% to 100%, otherwise it moves back from 100% to 0%.
                val fraction = it.animatedValue as Float
                binding?.clarityView?.setThumbLinePositionPercent(
                    if (priceManager.getProcessing())
                        fraction
                    else
                        1 - fraction
                )
            }
            // Both transitions read transitionDuration lazily, so the field being declared further
            // down the class still holds 300 by then.
            ts.duration = transitionDuration
            ts.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {}

                override fun onTransitionEnd(transition: Transition) {
                    binding?.clarityView?.viewSizeChangeCallback = updateThumbLine
                    anim.start()
                }

                override fun onTransitionCancel(transition: Transition) {}

                override fun onTransitionPause(transition: Transition) {}

                override fun onTransitionResume(transition: Transition) {}
            })
        }
    }

    /**
     * Pins clarityView to all parent edges; animateLayout then adjusts the top margin, bottom
     * anchor and height to fit the screen size.
     */
    private val hdConstraintSet by lazy {
        ConstraintSet().also { constraintSet ->
            binding?.let {
                constraintSet.apply {
                    clone(it.clRoot)
                    connect(it.clarityView.id, TOP, PARENT_ID, TOP)
                    connect(it.clarityView.id, BOTTOM, PARENT_ID, BOTTOM)
                    connect(it.clarityView.id, START, PARENT_ID, START)
                    connect(it.clarityView.id, END, PARENT_ID, END)
                }
            }
        }
    }

    // 修复失败弹框
    private val clarityFailedDialog by lazy {
        // Built once and cannot be dismissed by back or an outside tap, so the user must press a
        // button. Both buttons forward to pBtn and nBtn, which obtainClarityBitmap sets to resume
        // its suspended coroutine.
        DialogBuildFactory(this).createMessageBuilder()
            .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
            .setNeutralResId(com.ralsato.common_ui.R.string.dialog_retry)
            .setPositiveResId(R.string.id_photo_cancel_service)
            .setEnabled(false)
            .setCancelable(false)
            .setAutoDismiss(false)
            .setMessageResId(R.string.id_photo_clarity_failed)
            .build()
            .also {
                it.dialog.setCancelable(false)
                it.dialog.setCanceledOnTouchOutside(false)
                it.setAlertCallbacks({ alertController, textView ->
                    pBtn?.invoke(alertController, textView)
                }, { alertController, textView ->
                    nBtn?.invoke(alertController, textView)
                })
            }
    }

    private val noNetworkDialog by lazy {
        // Both buttons flip the clarity checkbox back through toggleSelected; only the first also
        // clears processing in priceManager.
        DialogBuildFactory(this).createMessageBuilder()
            .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
            .setNeutralResId(com.ralsato.common_ui.R.string.dialog_confirm)
            .setEnabled(true)
            .setCancelable(false)
            .setAutoDismiss(false)
            .setMessageResId(R.string.id_photo_clarity_no_network)
            .build()
            .also { dialog ->
                dialog.setAlertCallbacks({ _, _ ->
                    binding?.optionalServiceBg?.cbAddClarity?.let { toggleSelected(it) }
                    priceManager.setProcessing(false)
                    dialog.dismiss()
                }, { alertController, _ ->
                    binding?.optionalServiceBg?.cbAddClarity?.let { toggleSelected(it) }
                    alertController.dismiss()
                })
            }
    }

    /**
     * Stores the handlers before showing, so the already-built dialog runs them. An exception from
     * show is printed and not rethrown.
     */
    private fun setAlertCallbacks(
        pBtn: (AlertController, TextView) -> Unit,
        nBtn: (AlertController, TextView) -> Unit
    ) {
        this.pBtn = pBtn
        this.nBtn = nBtn
        try {
            clarityFailedDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateTitleText() {
        // Checked in this order: pending payment wins over processing, and processing wins over
        // the default standard title.
        val title = when {
            priceManager.getPendingPayment() -> {
                "HD"
            }

            priceManager.getProcessing() -> {
                getString(com.ralsato.common_ui.R.string.save_ordinary)
            }

            else -> {
                getString(R.string.id_photo_official_standard)
            }
        }
        binding?.run {
            stvSingleMask.text = title
            stvHdMask.text = title
        }
    }

    /**
     * Expands clarityView as a delayed transition. On larger screens the view is offset by the
     * current scrollY and given the scroll view's height, so it covers the visible viewport.
     * Example: scrollY 400 and height 1200 give a top margin of 400 and a height of 1200. On small
     * screens it is stretched to the parent with height 0.
     */
    private fun animateLayout() {
        binding?.let {
            TransitionManager.beginDelayedTransition(it.clRoot, thumbTransition)
            val isSmall = isSmallScreen()
            if (!isSmall) {
                // A top margin equal to scrollY keeps the expanded view aligned with what is
                // visible in the scrolled content.
                hdConstraintSet.connect(
                    it.clarityView.id,
                    TOP,
                    PARENT_ID,
                    TOP,
                    it.scrollView.scrollY
                )
                // Unsetting the bottom anchor lets the fixed height below decide the view's
                // extent.
                hdConstraintSet.connect(
                    it.clarityView.id,
                    BOTTOM,
                    ConstraintSet.UNSET,
                    BOTTOM
                )
                hdConstraintSet.constrainHeight(
                    it.clarityView.id,
                    it.scrollView.height
                )
            } else {
                hdConstraintSet.connect(
                    it.clarityView.id,
                    TOP,
                    PARENT_ID,
                    TOP,
                    0
                )
                hdConstraintSet.connect(
                    it.clarityView.id,
                    BOTTOM,
                    PARENT_ID,
                    BOTTOM,
                    0
                )
                // Height 0 with top and bottom both bound to the parent makes the view fill the
                // space between them.
                hdConstraintSet.constrainHeight(
                    it.clarityView.id,
                    0
                )
            }
            // Copies the current visibilities into the set so applyTo does not restore the ones
            // recorded when it was cloned.
            syncVisibility(hdConstraintSet)
            hdConstraintSet.applyTo(it.clRoot)
            // Input stays disabled until collapseClarityPanel runs enableControls after the sweep
            // finishes.
            disableControls()
        }
    }

    /**
     * Applies to the scroll view, every optional-service checkbox and the save button, so no state
     * can change during the clarity animation.
     */
    private fun disableControls() {
        binding?.run {
            scrollView.isEnabled =
                false
            optionalServiceBg.cbAddClarity.isEnabled =
                false
            optionalServiceBg.cbClothing.isEnabled =
                false
            optionalServiceBg.cbHd.isEnabled =
                false
            optionalServiceBg.cbPrint.isEnabled =
                false
            optionalServiceBg.cbDpi.isEnabled =
                false
            optionalServiceBg.cbBgColor.isEnabled =
                false
            optionalServiceBg.cbBgGradientColor.isEnabled =
                false
            tvSave.isEnabled =
                false
        }
    }

    /**
     * Mirror of disableControls; it is called only from collapseClarityPanel.
     */
    private fun enableControls() {
        binding?.run {
            scrollView.isEnabled =
                true
            optionalServiceBg.cbAddClarity.isEnabled =
                true
            optionalServiceBg.cbClothing.isEnabled =
                true
            optionalServiceBg.cbHd.isEnabled =
                true
            optionalServiceBg.cbPrint.isEnabled =
                true
            optionalServiceBg.cbDpi.isEnabled =
                true
            optionalServiceBg.cbBgGradientColor.isEnabled =
                true
            optionalServiceBg.cbBgColor.isEnabled =
                true
            tvSave.isEnabled =
                true
        }
    }

    private fun showNoNetworkDialog() {
        try {
            noNetworkDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a new dialog on each call. A long press on the bottom prompt copies its text to the
     * clipboard and shows a toast.
     */
    private fun showPaymentFailedDialog() {
        try {
            val dialog =
                DialogBuildFactory(this).createMessageBuilder()
                    .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
                    .setNeutralResId(com.ralsato.common_ui.R.string.dialog_confirm)
                    .setEnabled(true)
                    .setCancelable(false)
                    .setAutoDismiss(false)
                    .setMessageResId(R.string.id_photo_payment_failed)
                    .build()
            dialog.binding.tvBottomPrompt.setOnLongClickListener { v ->
                val cm = v.context.getSystemService(
                    Context.CLIPBOARD_SERVICE
                ) as ClipboardManager
                cm.setPrimaryClip(
                    ClipData.newPlainText(
                        "label",
                        (v as? TextView)?.text.toString()
                    )
                )
                ToastHelper.showToastRes(v.context, R.string.id_photo_copy_success, 0)
                // Returning false leaves the long click unconsumed.
                return@setOnLongClickListener false
            }
            dialog.topListener = { _, _ -> dialog.dismiss() }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The loading view covers the wait, which can include the retry dialog. A null bitmap means
     * the user declined to retry, and that leads to the no-network dialog.
     */
    private fun loadClarityView() {
        showProgressView()
        lifecycleScope.launch {
            // getBitmap moves its own work to IO, so awaiting here does not block the main thread.
            val bitmap = async { obtainClarityBitmap() }.await()
            withContext(Dispatchers.Main) {
                hideProgressView()
                if (bitmap != null) {
                    // The original source must be set before animateLayout so the expanded view
                    // has content to sweep over.
                    binding?.clarityView?.setOriginalSource(ImageSource2.ImageSourceFactory.create(bitmap))
                    animateLayout()
                } else {
                    showNoNetworkDialog()
                }
            }
        }
    }

    /**
     * Loads the restored image. If restoration fails, it suspends on clarityFailedDialog: the
     * first callback resumes with true and retries recursively, the second resumes with false and
     * returns null. The failed result is not cached under the clarity key, so each retry runs
     * restoration again.
     */
    suspend fun obtainClarityBitmap(): Bitmap? {
        val clarityBitmap = withContext(Dispatchers.IO) {
            getBitmap(
                flags,
                print = false,
                addWatermark = false,
                addClarity = true
            )
        }
        clarityBitmap ?: kotlin.run {
            val isConfirmAndRetry = withContext(Dispatchers.Main) {
                // The continuation is resumed from the dialog's button handlers on Main and
                // dismisses the dialog right after.
                suspendCoroutine<Boolean> { continuation ->
                    setAlertCallbacks({ alertDialog, _ ->
                        continuation.resume(true)
                        alertDialog.dismiss()
                    }, { alertDialog, _ ->
                        continuation.resume(false)
                        alertDialog.dismiss()
                    })
                }
            }
            if (!isConfirmAndRetry) return null
            return obtainClarityBitmap()
        }
        return clarityBitmap
    }

    /**
     * Runs the photo restoration tool on the source bitmap and takes the entry at index 200 of its
     * result. When useUserBitmap is set, the output is masked by the source's alpha; otherwise a
     * mutable ARGB_8888 copy of the result is returned. A null result gives null.
     */
    private suspend fun restoreBitmap(
        userSrcBitmap: Bitmap,
        useUserBitmap: Boolean = false
    ): Bitmap? {
        val newBitmap = PhotoRestorationTool.oldPhotoRepairV2(userSrcBitmap)[200]
        if (newBitmap != null && useUserBitmap) {
            val resultBitmap = Bitmap.createBitmap(
                newBitmap.width,
                newBitmap.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(resultBitmap)
            // mask the result with the original image
            val paint = Paint()
            // The source is drawn stretched to the restored bitmap's size, so the mask lines up
            // even when the tool changes the dimensions.
            ImageDrawUtils.drawBitmapRectF(
                userSrcBitmap,
                canvas,
                null,
                RectF(0f, 0f, newBitmap.width.toFloat(), newBitmap.height.toFloat()),
                paint
            )
            // SRC_IN keeps restored pixels only where the source already has alpha, so the
            // restored image keeps the source's cut-out shape. BlendMode needs API 29, and older
            // devices use the PorterDuff mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                paint.blendMode = BlendMode.SRC_IN
            } else {
                paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
            }
            ImageDrawUtils.drawBitmapAtOrigin(newBitmap, canvas, paint)
            // The restored bitmap is recycled because only resultBitmap is returned from here.
            newBitmap.recycle()
            return resultBitmap
        }
        return newBitmap?.copy(Bitmap.Config.ARGB_8888, true)
    }

    private fun showProgressView() {
        binding?.flLoading?.isVisible = true
    }

    private fun hideProgressView() {
        binding?.flLoading?.isVisible = false
    }

    /**
     * Loads the standard and print previews on IO and shows them on Main. It returns false without
     * touching the views when the standard bitmap cannot be loaded.
     */
    private suspend fun initPreview(isInit: Boolean = false): Boolean = withContext(Dispatchers.IO) {
        val standardBitmap = getBitmap(flags, print = false, addWatermark = false)
            ?: return@withContext false
        // When the gradient state is on in priceManager, the print preview uses one of two fixed
        // flags chosen by vipPass instead of flags.
        val printFlag = if (priceManager.getNetworkError()) {
            if (priceManager.getVipPass()) 4096 else 4352
        } else {
            flags
        }
        val printBitmap = getBitmap(printFlag, print = true, addWatermark = false)
        withContext(Dispatchers.Main) {
            binding?.run {
                ivSingleFormat.setImageBitmap(standardBitmap)
                ivHdFormat.setImageBitmap(standardBitmap)
                (ivPrintFormat as? ImageView)?.setImageBitmap(printBitmap)
            }
            // Only the first call from initUi hides the loading view.
            if (isInit) hideProgressView()
        }
        true
    }

    /**
     * Fills the colour lists and builds the adapter. It is called once from initUi, and each call
     * appends to the lists. Example: if bgColor equals the white resource, solidColorsPlain
     * becomes bgColor plus black, red, red1, blue, blue1, while gradientColorsPlain gets all six
     * extra colours after the gradient pair, with no check against bgColor.
     */
    private fun initBgColorList() {
        // 添加渐变色
        if (saveIDType.hasBgGradient()) {
            gradientColors.add(
                intArrayOf(
                    saveIDType.gradientColor0,
                    saveIDType.gradientColor1
                )
            )
            gradientColorsPlain.add(
                intArrayOf(
                    saveIDType.gradientColor0,
                    saveIDType.gradientColor1
                )
            )
        }
        // 纯色
        solidColors.add(intArrayOf(saveIDType.bgColor))
        // Copies the same IntArray references, so both lists share the first entry.
        solidColorsPlain.addAll(solidColors)
        // 添加更多可用背景色
        val addColors = arrayOf(
            R.color.id_photo_white,
            R.color.id_photo_black,
            R.color.id_photo_red,
            R.color.id_photo_red1,
            R.color.id_photo_blue,
            R.color.id_photo_blue1
        )
        for (add in addColors) {
            val colorValue = ContextCompat.getColor(_mActivity, add)
            if (colorValue != saveIDType.bgColor) {
                solidColorsPlain.add(intArrayOf(colorValue))
            }
            gradientColorsPlain.add(intArrayOf(colorValue))
        }
        // The adapter starts on the gradient list only if the gradient state is already on;
        // refreshServiceStates normally switches it afterwards.
        bgColorAdapter =
            SimpleAdapter(
                R.layout.item_id_photo_bg_color,
                if (priceManager.getNetworkError())
                    gradientColors
                else
                    solidColors
            ) { item, _ -> val bind = this
                // One value is a solid swatch and two values are a gradient; other sizes only
                // invalidate the view.
                if (item.size == 1) {
                    bind.colorView.setBackgroundColor(item[0])
                    val r = Color.red(item[0])
                    val g = Color.green(item[0])
                    val b = Color.blue(item[0])
                    // 白色加描边
                    if (r == 0xff && g == 0xff && b == 0xff) {
                        bind.colorView.setStrokeEnabled(true)
                        bind.colorView.setStrokeColor(Color.parseColor("#10000000"))
                        bind.colorView.setStrokeWidth(SizeUtils.dp2px(1f).toFloat())
                    } else {
                        bind.colorView.setStrokeEnabled(false)
                    }
                } else if (item.size == 2) {
                    bind.colorView.setGradientColors(item[0], item[1])
                }
                bind.colorView.invalidate()
            }
        binding?.rvBgColor?.run {
            adapter = bgColorAdapter
            addItemDecoration(
                object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        // 除第一个外，左侧留出间距
                        if (parent.getChildAdapterPosition(view) > 0) {
                            outRect.left = (parent.resources.displayMetrics.density * 8).toInt()
                        }
                    }
                }
            )
        }
    }

    /**
     * For each optional service, hides its controls when the SaveIDType lacks it. Otherwise it
     * preselects the checkbox and sets the matching priceManager flag. Clarity always starts
     * unselected and not processing.
     */
    private fun refreshServiceStates() {
        // 高清
        binding?.run {
            val currentSize = saveIDType
            // 300dpi always starts selected, although priceManager.setEnabled is only updated when
            // onDpiClick toggles it.
            optionalServiceBg.cbDpi.isSelected = true
            if (!currentSize.hasHDSize()) {
                setViewsGone(
                    arrayOf<View>(
                        tvHd, tvHdValues,
                        optionalServiceBg.llHdService, optionalServiceBg.cbHd
                    ), true
                )
            } else {
                optionalServiceBg.cbHd.isSelected = true
                priceManager.setFreeTrial(true)
            }
            // 清晰度
            optionalServiceBg.cbAddClarity.isSelected = false
            priceManager.setProcessing(false)
            // 渐变色
            if (!currentSize.hasBgGradient()) {
                setViewsGone(
                    arrayOf<View>(
                        optionalServiceBg.llBgGradientColorService,
                        optionalServiceBg.cbBgGradientColor
                    ), true
                )
            } else {
                optionalServiceBg.cbBgGradientColor.isSelected = true
                priceManager.setNetworkError(true)
                // Switches the swatches to the type's own gradient now that gradient is
                // preselected.
                bgColorAdapter?.setNewInstance(gradientColors)
            }
            // Set before the clothing branch, and read by onSaveClick to let non-members save
            // without the week dialog.
            priceManager.isFree = currentSize.isFreeClothing()
            // 换装
            if (!currentSize.hasClothing()) {
                setViewsGone(
                    arrayOf<View>(optionalServiceBg.llClothingService, optionalServiceBg.cbClothing),
                    true
                )
            } else {
                optionalServiceBg.cbClothing.isSelected = true
                priceManager.setVipPass(true)
            }
        }
    }

    /**
     * Gives the single-format preview, the clarity view and the HD preview the same background,
     * either the type's gradient or its solid colour, depending on the gradient state in
     * priceManager.
     */
    private fun updateFormatBackgrounds() {
        binding?.run {
            if (priceManager.getNetworkError()) {
                setGradientBackground(
                    ivSingleFormat,
                    saveIDType.gradientColor0, saveIDType.gradientColor1
                )
                setGradientBackground(
                    clarityView,
                    saveIDType.gradientColor0, saveIDType.gradientColor1
                )
                setGradientBackground(
                    ivHdFormat,
                    saveIDType.gradientColor0, saveIDType.gradientColor1
                )
            } else {
                ivSingleFormat.setBackgroundColor(saveIDType.bgColor)
                clarityView.setBackgroundColor(saveIDType.bgColor)
                ivHdFormat.setBackgroundColor(saveIDType.bgColor)
            }
        }
    }

    private fun setGradientBackground(
        view: View,
        gradientColor0: Int,
        gradientColor1: Int
    ) {
        // ShapeDrawableBuilder supplies the gradient drawable that replaces the view's background.
        val shapeBuilder = ShapeDrawableBuilder(view.context)
        shapeBuilder.setGradientColors(gradientColor0, gradientColor1)
        view.background = shapeBuilder.getShape()
    }

    private fun setViewsGone(views: Array<View>, isGone: Boolean) {
        for (view in views) {
            view.isGone = isGone
        }
    }

    private fun setViewsInvisible(views: Array<View>, isInvisible: Boolean) {
        for (view in views) {
            view.isInvisible = isInvisible
        }
    }

    /**
     * Builds the key from the decimal flag with prefixes: watermark_, then add_clarity_, then
     * print_. Example: flag 0x101000 with clarity and no watermark or print gives
     * "add_clarity_1052672", with watermarkKey "1052672". Thumbnail keys use the clarity key
     * without the print prefix. Lookup tries the thumbnail entry, then the full key, then loads,
     * restores and formats as needed.
     */
    private suspend fun getBitmap(
        flag: Int,
        print: Boolean,
        addWatermark: Boolean = true,
        addClarity: Boolean = false,
        addCache: Boolean = true,
        thumbnail: Boolean = false,
        thumbnailSize: Size = Size(0, 0)
    ): Bitmap? {
        val flagFirst = flag.toString()
        var key = flagFirst
        if (addWatermark) key = "watermark_$key"
        val watermarkKey = key
        if (addClarity) key = "add_clarity_$key"
        val addClarityKey = key
        var thumbnailKey = ""
        if (thumbnail) {
            thumbnailKey = "thumbnail_$addClarityKey"
        }
        if (print) key = "print_$key"
        val enableThumbnail = thumbnail
                && thumbnailSize.width > 0
                && thumbnailSize.height > 0
        // 先从缩略图缓存取
        if (enableThumbnail) {
            // A recycled cached bitmap counts as a miss and falls through to the next lookup.
            bitmapCache[thumbnailKey]?.let { nb ->
                if (!nb.isRecycled) return nb
            }
        }
        bitmapCache[key]?.let { nb ->
            if (!nb.isRecycled) {
                // A full-size hit is scaled and cached under the thumbnail key so later thumbnail
                // requests return at the first check.
                if (enableThumbnail) {
                    val newBitmap =
                        Bitmap.createScaledBitmap(
                            nb,
                            thumbnailSize.width,
                            thumbnailSize.height,
                            true
                        )
                    bitmapCache[thumbnailKey] = newBitmap
                    return newBitmap
                } else {
                    return nb
                }
            }
        }

        var bitmap: Bitmap? = null
        var hasClarity = false
        // 打印时优先从清晰放大或原始缓存中取
        if (print) {
            if (addClarity) {
                bitmap = bitmapCache[addClarityKey]
                hasClarity = true
            }
            if (bitmap == null) {
                bitmap = bitmapCache[watermarkKey]
            }
        }
        // 缓存中没有时加载原图
        if (bitmap == null) {
            // Loads with the given flag from the BitmapSource and stamps the watermark only when
            // asked.
            bitmap = withContext(Dispatchers.IO) {
                val bm =
                    getBitmapSource()?.loadBitmap(flag)
                if (addWatermark && bm != null) {
                    IdPhotoExporter.addWatermark(
                        _mActivity,
                        bm
                    )
                } else {
                    bm
                }
            }

            // 缓存 以水印为key 原图+水印
            if (addCache) {
                // The loaded base image is stored under watermarkKey, without clarity or print
                // prefixes, so later calls with the same flag and watermark choice reuse it.
                bitmapCache[watermarkKey] = bitmap
            }
        }
        // A missing base image prints a stack trace and makes the whole call return null.
        var noPrintBitmap: Bitmap = bitmap ?: run {
            try {
                throw NullPointerException("noPrintBitmap == null flag:$flag is NULL")
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
        // 清晰放大
        if (addClarity && !hasClarity) {
            val clarityBitmap =
                restoreBitmap(
                    noPrintBitmap,
                    !SaveFlags.flagHelper.isMaskAClear(flag)
                )
            if (clarityBitmap != null) {
                LogUtils.e("test_", "fix: success", clarityBitmap)
                noPrintBitmap = clarityBitmap
                if (addCache) bitmapCache[addClarityKey] = noPrintBitmap
            } else {
                // Failed restoration is fatal only for non-print requests; a print goes on with
                // the unrestored image.
                if (!print) {
                    LogUtils.e("test_", "fix: error")
                    return null
                }
                LogUtils.e("test_", "fix: error")
            }
        }
        if (!print) {
            var resultBitmap = noPrintBitmap
            // The thumbnail cache is checked again, and a scaled copy is made and cached only when
            // addCache is set; otherwise the full-size bitmap is returned.
            if (enableThumbnail) {
                bitmapCache[thumbnailKey]?.let { nb ->
                    if (!nb.isRecycled) return nb
                }
                if (addCache) {
                    resultBitmap =
                        Bitmap.createScaledBitmap(
                            resultBitmap,
                            thumbnailSize.width,
                            thumbnailSize.height,
                            true
                        )
                    bitmapCache[thumbnailKey] = resultBitmap
                }
            }
            return resultBitmap
        }
        // 剩下的都是打印的操作
        val printBitmap =
            withContext(Dispatchers.Default) {
                IdPhotoExporter.buildPrintSheet(
                    _mActivity,
                    noPrintBitmap,
                    saveIDType,
                    true
                )
            }

        if (addCache) {
            bitmapCache[key] = printBitmap
        }
        return printBitmap
    }

    /**
     * Duration of both AutoTransitions in milliseconds; animationDuration is the length of the
     * thumb-line sweep.
     */
    private var transitionDuration = 300L // 动画时长
    private var animationDuration = 1500L // 动画时长

    fun onMemberEntryClick(v: View) {
        // isFastClick debounces repeated taps; every click handler here starts with it.
        if (isFastClick()) return
        ComponentNavigator.openVipPage("证件照保存页会员入口", false)
    }

    /**
     * Stores the new checkbox state as processing, then always reloads and expands the clarity
     * view. The sweep direction depends on that state, so deselecting runs the sweep in reverse.
     */
    fun onAddClarityClick(v: View) {
        if (isFastClick()) return
        binding?.run {
            priceManager.setProcessing(toggleSelected(optionalServiceBg.cbAddClarity))
            loadClarityView()
            updateTitleText()
        }
    }

    fun onClothingClick(v: View) {
        if (isFastClick()) return
        // clothingBusy drops taps while a previous clothing preview reload is still running.
        if (clothingBusy) return
        clothingBusy = true
        priceManager.setVipPass(binding?.optionalServiceBg?.cbClothing?.let { toggleSelected(it) } == true)
        lifecycleScope.launch {
            // Resets both flags on every tap so the extra bit is set only when clothing is now
            // deselected. The changed flags also give new cache keys, so initPreview loads fresh
            // images.
            flags = 0x101000
            secondaryFlags = 0x101010
            if (!priceManager.getVipPass()) {
                flags = flags or 0x100
                secondaryFlags = secondaryFlags or 0x100
            }
            initPreview()
            clothingBusy = false
        }
    }

    fun onDpiClick(v: View) {
        if (isFastClick()) return
        binding?.run {
            toggleSelected(optionalServiceBg.cbDpi)
            priceManager.setEnabled(optionalServiceBg.cbDpi.isSelected)
        }
    }

    /**
     * The swatch list depends on two toggles: gradient plus extra colours gives
     * gradientColorsPlain, gradient alone gives gradientColors, extra colours alone gives
     * solidColorsPlain, and neither gives solidColors. The previews are then repainted and
     * reloaded.
     */
    fun onGradientClick(v: View) {
        if (isFastClick()) return
        priceManager.setNetworkError(
            binding?.optionalServiceBg?.cbBgGradientColor?.let { toggleSelected(it) } == true
        )
        if (priceManager.getNetworkError()) {
            bgColorAdapter?.setNewInstance(
                if (priceManager.getDiscountApplied())
                    gradientColorsPlain
                else
                    gradientColors
            )
        } else {
            bgColorAdapter?.setNewInstance(
                if (priceManager.getDiscountApplied())
                    solidColorsPlain
                else
                    solidColors
            )
        }
        updateFormatBackgrounds()
        lifecycleScope.launch {
            initPreview()
        }
    }

    /**
     * Stores the HD toggle as the free-trial state, then shows or hides the HD texts and preview
     * according to the pending-payment state. This is only done for sizes that have an HD variant.
     */
    fun onHdClick(v: View) {
        if (isFastClick()) return
        binding?.let {
            priceManager.setFreeTrial(toggleSelected(it.optionalServiceBg.cbHd))
            val currentSizeHasHdSise = saveIDType.hasHDSize()
            if (currentSizeHasHdSise) {
                setViewsInvisible(
                    arrayOf<View>(it.tvHd, it.tvHdValues),
                    !priceManager.getPendingPayment()
                )
                setViewsGone(
                    arrayOf<View>(it.ivHdFormat, it.stvHdMask),
                    !priceManager.getPendingPayment()
                )
            }
            updateTitleText()
        }
    }

    fun onPrintClick(v: View) {
        if (isFastClick()) return
        binding?.let {
            toggleSelected(it.optionalServiceBg.cbPrint)
            // The print preview and gift text follow the checkbox directly; updateClaritySet later
            // copies the same visibility into mainConstraintSet.
            it.ivPrintFormat.isVisible = it.optionalServiceBg.cbPrint.isSelected
            it.tvGift.isVisible = it.optionalServiceBg.cbPrint.isSelected
        }
    }

    /**
     * Uses the same list table as onGradientClick, but only swaps the adapter data and does not
     * reload previews.
     */
    fun onBgColorClick(v: View) {
        if (isFastClick()) return
        binding?.run {
            priceManager.setDiscountApplied(toggleSelected(optionalServiceBg.cbBgColor))
            if (priceManager.getNetworkError()) {
                bgColorAdapter?.setNewInstance(
                    if (priceManager.getDiscountApplied())
                        gradientColorsPlain
                    else
                        gradientColors
                )
            } else {
                bgColorAdapter?.setNewInstance(
                    if (priceManager.getDiscountApplied())
                        solidColorsPlain
                    else
                        solidColors
                )
            }
        }
    }

    /**
     * Returns the new state, which callers pass straight into priceManager.
     */
    private fun toggleSelected(view: View): Boolean {
        view.isSelected = !view.isSelected
        return view.isSelected
    }

    /**
     * Collects what processOrder needs. It returns null when the binding is gone, the standard
     * image fails, or the HD image fails. A clarity failure only unchecks clarity and continues
     * without it. obtainClarityBitmap may show the retry dialog in the middle of a save.
     */
    private suspend fun buildFreeOrderData(bgColors: List<IntArray>): OrderData? {
        val binding1 = binding ?: return null
        val optionalService = binding1.optionalServiceBg
        val hasHd = optionalService.cbHd.isSelected
        // 获取保存正片，失败时直接返回
        val bitmap =
            withContext(Dispatchers.IO) {
                getBitmap(
                    flags,
                    print = false,
                    addWatermark = false,
                    addClarity = false
                )
            } ?: return null
        val clarityBitmap =
            if (optionalService.cbAddClarity.isSelected) {
                obtainClarityBitmap()
                    ?: kotlin.run {
                        optionalService.cbAddClarity.isSelected = false
                        null
                    }
            } else {
                null
            }
        // Fields are read from the views at this moment: print comes from the preview's
        // visibility, and clarity counts only if a restored bitmap was obtained.
        val orderData = OrderData(
            hasHd,
            saveIDType,
            bgColors.toMutableList(),
            binding1.ivPrintFormat.isVisible,
            clarityBitmap != null,
            optionalService.cbDpi.isSelected
        )
        orderData.standardBitmap = bitmap
        orderData.standardClarityPlusBitmap = clarityBitmap
        if (!hasHd) return orderData
        // The HD image uses secondaryFlags, which onClothingClick keeps in step with flags.
        val hdBitmap =
            withContext(Dispatchers.IO) {
                getBitmap(
                    secondaryFlags,
                    print = false,
                    addWatermark = false,
                    addClarity = false
                )
            } ?: return null
        orderData.hdBitmap = hdBitmap
        return orderData
    }

    /**
     * Non-members get the week dialog unless the current size has free clothing; members, and free
     * sizes, go straight to saving.
     */
    fun onSaveClick(v: View) {
        lifecycleScope.launch {
            val isVip = ComponentNavigator.buildUserCenterRoute()
                .getValue("CC_NULL_KEY") as Boolean
            if (!isVip && !priceManager.isFree) {
                WeekDialog(_mActivity).show()
            } else {
                saveIdPhoto()
            }
        }
    }

    /**
     * Does nothing until the colour adapter exists. The swatches currently shown, from whichever
     * list is active, go into the order.
     */
    fun saveIdPhoto() {
        if (isFastClick()) return
        val bgs = bgColorAdapter?.data ?: return
        setLoadCancelable(false)
        showLoad()
        lifecycleScope.launch {
            try {
                // Readable labels for each selected service, attached to the success analytics
                // events.
                val logParams =
                    ArrayList<String>().apply {
                        binding?.run {
                            if (optionalServiceBg.cbAddClarity.isSelected) add("清晰度")
                            if (optionalServiceBg.cbHd.isSelected) add("高清照")
                            if (optionalServiceBg.cbClothing.isSelected) add("服装")
                            if (optionalServiceBg.cbBgGradientColor.isSelected) add("渐变底色")
                            if (optionalServiceBg.cbBgColor.isSelected) add("6底色")
                            if (optionalServiceBg.cbPrint.isSelected) add("打印")
                            if (optionalServiceBg.cbDpi.isSelected) add("300dpi")
                        }
                    }
                // A null order is reported and the loader hidden; neither saveResult nor the
                // payment-failed dialog changes.
                val orderData = buildFreeOrderData(bgs) ?: run {
                    Analytics.instance.reportError(
                        "idPhoto",
                        NullPointerException("buildFreeOrderData return null"),
                    )
                    hideLoad()
                    return@launch
                }
                if (navigateFrom.isNotEmpty() && firstSave) {
                    firstSave = false
                    // 打点
                    buriedPointFUN.track(
                        "Main_Save",
                        null,
                        null,
                        navigateFrom
                    )
                        .send()
                }
                val buriedPoint = Analytics.getEvent("IDPhotoUsageCount")
                saveResult =
                    orderData.processOrder(_mActivity as AppCompatActivity)
                // Analytics errors are caught separately so they cannot trigger the payment-failed
                // dialog for a save that succeeded.
                try {
                    if (saveResult) {
                        buriedPoint.addLabels("保存&成功")
                            .addParam("sum", "保存&成功").send()
                        buriedPoint.addParam(
                            "sum",
                            "保存",
                            *logParams.toTypedArray()
                        ).send()
                        buriedPoint.addLabels(
                            "保存",
                            *logParams.toTypedArray()
                        ).send()
                    } else {
                        buriedPoint.addLabels("保存&失败")
                            .addParam("sum", "保存&失败").send()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (exception: Exception) {
                Analytics.instance.reportError(
                    "idPhoto",
                    exception,
                )
                showPaymentFailedDialog()
            }
            hideLoad()
        }
    }

    /**
     * Refreshes the shared mainConstraintSet with the current print and HD visibilities and
     * returns that same instance.
     */
    private fun updateClaritySet(): ConstraintSet {
        binding?.run {
            mainConstraintSet.setVisibility(
                ivPrintFormat.id,
                if (optionalServiceBg.cbPrint.isSelected) View.VISIBLE else View.GONE
            )
        }
        syncVisibility(mainConstraintSet)
        return mainConstraintSet
    }

    /**
     * applyTo also writes visibility, so copying each view's live visibility keeps the toggles'
     * choices from being reverted by a set cloned earlier.
     */
    private fun syncVisibility(set: ConstraintSet) {
        binding?.run {
            for (view in arrayOf<View>(tvHd, tvHdValues, ivHdFormat, stvHdMask, ivPrintFormat, tvGift)) {
                set.setVisibility(view.id, view.visibility)
            }
        }
    }

    /**
     * Runs when the sweep animation ends. It shrinks clarityView back over ivSingleFormat: height
     * 0 with all four edges bound to it makes the view match its size. It then re-enables the
     * controls.
     */
    fun collapseClarityPanel() {
        val b = binding ?: return
        TransitionManager.beginDelayedTransition(b.clRoot, animTransition)
        // Set before the layout change so size updates during the collapse are handled differently
        // by the view.
        b.clarityView.disableUpdateChangeSize = true
        updateClaritySet().constrainHeight(b.clarityView.id, 0)
        updateClaritySet().applyTo(b.clRoot)
        enableControls()
    }
}
