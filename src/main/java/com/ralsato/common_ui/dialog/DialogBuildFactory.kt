/*
 * Builds the app's dialogs for one Activity and ties a single BaseDialog2 controller to the
 * lifecycle of the owning activity or fragment. Most builder methods pass this factory to a dialog
 * builder, and the super-dialog, sheet and tip builders also receive a DialogSuperBinding from
 * getBinding. fromBean and fromSheetBean map config beans onto builder parts, creating a part only
 * when its value is present. The score dialog reads activity-private preferences to decide whether
 * to appear, and records the outcome through RatingConfig. setController swaps the tracked
 * controller, and the onResume and onDestroy callbacks forward to it with exceptions swallowed.
 */
package com.ralsato.common_ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.config4.ComponentNavigator
import app.dialog.BaseDialog2
import app.dialog2.CountdownDialog
import app.dialog2.SuperDialog
import app.dialog2.SuperDialog2
import app.dialog2.UpgradeDialog
import app.shadow.drawable.ShadowRoundRectDrawable
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.DialogSuperBinding
import com.ralsato.common_ui.dialog.controller.VipController
import com.ralsato.common_ui.utils.DimenUtils
import com.ralsato.material.room.FeeConfig
import com.ralsato.material.utils.RatingConfig
import dialog.builder.ButtonDialogBuilder
import dialog.builder.DialogBuilder
import dialog.builder.DialogButtonBuilder
import widget.tips.DialogConfig
import widget.tips.TipsItemConfig

/**
 * context is the Activity used for inflation, colors, preferences and rating, while the lifecycle
 * owner can be a different object when built from a Fragment.
 */
public class DialogBuildFactory(public val context: Activity, lifecycleOwner: LifecycleOwner) : DefaultLifecycleObserver {
    private var binding: DialogSuperBinding? = null

    /**
     * The one controller that gets render when it is replaced or destroyed and onDialogReady on
     * each resume; null until setController is called.
     */
    private var controller: BaseDialog2? = null

    init {
        // Registering in init means an owner already past CREATED has its missed callbacks
        // replayed at once; controller is still null then, so they do nothing.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    public constructor(appCompatActivity: ComponentActivity) : this(appCompatActivity, appCompatActivity)
    public constructor(fragmentActivity: FragmentActivity) : this(fragmentActivity, fragmentActivity)
    /**
     * requireActivity throws if the fragment is not attached; the fragment itself, not its view,
     * is observed, so callbacks follow the fragment's lifecycle.
     */
    public constructor(fragment: Fragment) : this(fragment.requireActivity(), fragment)

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        try {
            // Gives the tracked controller a last render call when the owner is destroyed; any
            // exception is dropped so teardown continues.
            controller?.render()
        } catch (e: Exception) {

        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        try {
            // Runs on every resume, not only the first, so onDialogReady must tolerate repeated
            // calls.
            controller?.onDialogReady()
        } catch (e: Exception) {

        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    public fun createVipController(feeConfig: FeeConfig,
                            isVip: Boolean,
                            listener: VipController.VipActionListener): VipController {
        // The controller receives this factory so it can build its own dialogs, and its listener
        // is set before the caller gets it.
        return VipController(feeConfig, isVip, this).apply {
            this.listener = listener
        }

    }
    fun setController(newController: BaseDialog2) {
        // Passing the same instance again does nothing; a different one first triggers render on
        // the outgoing controller, with errors ignored, and then replaces it.
        if (controller != newController){
            try {
                controller?.render()
            } catch (e: Exception) {

            }
            controller = newController
        }
    }

    public fun getBinding(): DialogSuperBinding {
        // When binding is null a new DialogSuperBinding is inflated with the activity's inflater;
        // the result is not stored, so repeated calls return separate view trees.
        return binding ?: DialogSuperBinding.inflate(LayoutInflater.from(context))
    }


    public fun newDialogBuilder(): SuperDialog.Builder {
        return SuperDialog.Builder(getBinding(),this)
    }

    public fun fromBean(bean: TipsItemConfig): SuperDialog.Builder {
        return newDialogBuilder().apply {
            showClose = bean.autoDismiss
            singleButton = bean.cancelable
            bean.run {
                // bean.run lets onBind, onClick and onLongClick be read as bean members and passed
                // on together.
                withListeners(onBind, onClick, onLongClick)
            }
            bean.background?.let(createContentAttachment()::setBackgroundDrawable)
            // The title part is always built; each part below is created only for a non-null
            // value, because a safe call skips evaluating the bound reference, so its create
            // method never runs for a missing value.
            getSelfHolder().setText(bean.titleText).build()
            bean.contentText?.let(createBottomPromptHolder()::setText)?.build()
            bean.rightText?.let(createContent1Holder()::setText)?.build()
            bean.defaultText?.let(createContent2Holder()::setText)?.build()
            bean.leftText?.let(createConfirmHolder()::setText)?.build()
            bean.selectText?.let(createCancelHolder()::setText)?.build()
        }
    }

    public fun createMessageBuilder(): DialogButtonBuilder {
        return DialogButtonBuilder(this)
    }

    public fun createDefaultBackground(): ShadowRoundRectDrawable {
        return ShadowRoundRectDrawable().apply {
            // Radius is 12dp in pixels, the fill color comes from the dialog_background resource,
            // and setFillShadow gets 1dp in pixels, two zero values and white.
            radius = DimenUtils.dpToPx(12f)
            fillBean.setColor(DimenUtils.getColorRes(context, R.color.dialog_background))
            setFillShadow(DimenUtils.dpToPx(1f), 0f, 0f, Color.WHITE)
        }
    }

    public fun createSheetBuilder(): SuperDialog2.Builder {
        return SuperDialog2.Builder(getBinding(),this)
    }

    public fun fromSheetBean(bean: DialogConfig): SuperDialog2.Builder {
        return createSheetBuilder().apply {
            padding = bean.padding
            bean.titleBean?.let(createTitleAction()::setText)?.build()
            bean.bottomPromptBean?.let(createBottomPromptAction()::setText)?.build()
            bean.background?.let(createTransitionHelper()::setBackgroundDrawable)?.build()
            bean.content1Bean?.let(createContent1Action()::setText)?.build()
            bean.content2Bean?.let(createContent2Action()::setText)?.build()
            withCloseVisible(bean.closeVisible)
            val items = bean.items
            // The list part is added only when items has at least one entry; null and empty lists
            // both skip it along with its listeners, spacing and item count.
            if (!items.isNullOrEmpty()) {
                createListAction().apply {
                    bean.listeners?.let { listeners.addAll(it) }
                    setSpacing(bean.spacingTop, bean.spacingBot)
                    setItemCount(bean.itemCount)
                    // Each item becomes one row that shares showSplitLine from the bean; every row
                    // is built as it is added, and the list is built after the last row.
                    items.forEach {
                        addRow().apply {
                            setShowSplitLine(bean.showSplitLine)
                            it.defaultTextBean?.let(createNormalTextStyle()::setText)?.build()
                            it.selectTextBean?.let(createSelectedTextStyle()::setText)?.build()
                            it.rightTextBean?.let(createRightTextStyle()::setText)?.build()
                        }.build()
                    }
                }.build()
            }
        }
    }
  
    public fun createLoadingBuilder(): DialogBuilder  {
       return DialogBuilder(this)
    }
    public fun createConfirmBuilder(): ButtonDialogBuilder {
        return ButtonDialogBuilder(this)
    }
    public fun buildTitledDialog(@StringRes messageRes: Int): SuperDialog {
        // Blocking message dialog: no auto dismiss, not cancelable through the builder or on the
        // built Dialog, and a dim amount of 0 so the screen behind is not darkened; window is
        // null-checked before use.
        return createMessageBuilder().run {
            setTitleResId(R.string.v_dialog_title)
            setNeutralResId(R.string.dialog_retry)
            setIconDetails(messageRes)
            setAutoDismiss(false)
            setCancelable(false)
            setEnabled(false)
            build().apply {
                dialog.setCancelable(false)
                dialog.window?.setDimAmount(0f)
            }
        }
    }

    public fun buildPickupDialog(): SuperDialog {
        return buildTitledDialog(R.string.picup_dialog_1)
    }
    public fun buildPickupDialogAlt(): SuperDialog {
        return buildTitledDialog(R.string.picup_dialog_2)
    }

    @SuppressLint("QueryPermissionsNeeded")
    public fun buildScoreDialog():Dialog? {
        // Preferences private to this activity feed the rating store; when shouldShowDialog for
        // the key main is false the method returns null, so callers must handle null.
        val preferences = context.getPreferences(Context.MODE_PRIVATE)
        val ratingConfig = RatingConfig().apply {
            store.importFromSharedPreferences(preferences)
        }
        if (!ratingConfig.shouldShowDialog("main")) return null
        // 点击任一按钮后为 true；未点击就关闭时标记为已展示
        var satisfied=false
        // satisfied is set before dismiss so that the dismiss listener, whenever it runs, sees
        // true and skips markSeen.
        val praiseListener: (View, Dialog) -> Unit = { view, dialog ->
            satisfied = true
            dialog.dismiss()
            ratingConfig.rateApp(context, "main")
        }
        // Complaint marks the prompt seen instead of rating, then opens feedback; a navigation
        // failure is only printed, so the dialog flow goes on.
        val complaintListener: (View, Dialog) -> Unit = { view, dialog ->
            satisfied = true
            dialog.dismiss()
            ratingConfig.markSeen("main")
            try {
                ComponentNavigator.openFeedback()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Skip only dismisses; since satisfied becomes true, the dismiss listener skips markSeen
        // as well, so skipping records nothing in ratingConfig.
        val skipListener: (View, Dialog) -> Unit = { _, dialog ->
            satisfied = true
            dialog.dismiss()
        }
        val builder = createConfirmBuilder().apply {
            setTitleRes(R.string.d_score_title)
            setMessageRes(R.string.d_score_content)
            addResButton(R.string.d_score_praise, praiseListener)
            addResButton(R.string.d_score_make_complaints, complaintListener)
            addResButton(R.string.d_score_skip, skipListener)
            setCancelable(false)
            setCanceledOnTouchOutside(true)
            buildConfig().apply {
                prepare()
            }

        }
        var dialog=builder.build()
        // Returns the platform Dialog rather than the wrapper; a close by touching outside reaches
        // the dismiss listener with satisfied still false, and that path calls markSeen.
        return dialog.dialog.apply {
            setCanceledOnTouchOutside(true)
            setOnDismissListener { di ->
                if (!satisfied){
                    ratingConfig.markSeen("main")
                }
            }
        }
    }

    public fun buildMessageDialog(str: String): SuperDialog{

        return createMessageBuilder().run {
            setTitleResId(R.string.v_dialog_title)
            // Unlike buildTitledDialog this auto dismisses, stays enabled and takes the message as
            // plain text instead of a resource.
            setAutoDismiss(true)
            setEnabled(true)
            setIconText(str)
            build()
        }
    }
    /**
     * Same as buildMessageDialog except the caller supplies the title resource.
     */
    public fun buildMessageDialogWithTitle(str: String,titleRes:Int): SuperDialog{

        return createMessageBuilder().run {
            setTitleResId(titleRes)
            setAutoDismiss(true)
            setEnabled(true)
            setIconText(str)
            build()
        }
    }

    /**
     * count defaults to 1, and the listener is attached before the dialog is returned.
     */
    internal fun createShareVipDialog(style: Int, listener: UpgradeDialog.UpgradeListener,count:Int=1): UpgradeDialog {
        return UpgradeDialog(this,style,count).apply {
            this.listener = listener
        }
    }


    public fun buildTipFromResource(@StringRes textRes:Int): CountdownDialog.Builder {
        return buildTipWithOptions(null, textRes)
    }

    public fun buildTip(text: String): CountdownDialog.Builder {
        return buildTipWithOptions(text, null)
    }

    /**
     * 构建提示弹窗，文本或文本资源二选一
     */
    public fun buildTipWithOptions(
        text: String?, @StringRes textRes: Int?): CountdownDialog.Builder {
        return CountdownDialog.Builder(getBinding(),this).apply {
            // Both text and textRes go to the presenter, one of them null;
            // setRemoveAfterLayout(false) and the default rounded background are applied, and the
            // presenter part is built before the builder is returned.
            createPresenter().setText(text).setTextRes(textRes).createSpanBuilder().setRemoveAfterLayout(false)
                .setBackgroundDrawable(createDefaultBackground()).build()
        }
    }
}
