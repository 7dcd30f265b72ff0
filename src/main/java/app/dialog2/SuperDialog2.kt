/*
 * Builds and controls a data-bound dialog with a title, two content lines, an optional list, a
 * bottom prompt, a close icon and a login or resume-subscription link. The nested Builder collects
 * optional configurators, one per view. build4 creates a Dialog with a transparent background and
 * runs configure, which shows only the views that have configurators, applies them and sets the
 * bound root as content. It then wraps the dialog in a SuperDialog2 and registers it with the
 * factory. The controller shares the Builder's binding, builds clickable link spans and sends list
 * clicks to a DialogListener. render tears everything down: it dismisses, lets the Builder release
 * its configurators, then unbinds.
 */
package app.dialog2

import android.app.Dialog
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.config4.ComponentNavigator
import app.dialog.BindingDialog
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_ui.R
import com.ralsato.common_ui.autofit.AutoFitTextView
import com.ralsato.common_ui.databinding.DialogSuperBinding
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.adapter.DialogItemAdapter
import com.ralsato.common_utils.ColorClickableSpan
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.PayManager
import com.ralsato.material.utils.Callback2
import dialog.builder.BackgroundBinder
import dialog.builder.DialogListBuilder
import dialog.builder.TextStyleBuilder

/**
 * Controller for a built dialog, and also the item-click listener that the listener setter
 * installs on the list adapter.
 */
class SuperDialog2(val builder3: Builder, dialog: Dialog):BindingDialog<DialogSuperBinding,
        Dialog>(builder3,dialog),  OnItemClickListener {

    /**
     * This is the same binding instance the Builder configured, so any view changed here is the
     * one shown in the dialog.
     */
    val binding: DialogSuperBinding = builder.binding
    val closeView: ImageView = binding.ivClose
    val bottomPrompt: AutoFitTextView = binding.tvBottomPrompt

    init {
        // Passes this controller into the layout binding through setCtl.
        binding.setCtl(this)
    }

    /**
     * Marks [start, end) with a colored click span and, when enlarged is true, a 1.1x size span.
     * With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at start joins the span but text inserted at
     * end does not.
     */
    private fun setClickableSpan(
        builder: SpannableStringBuilder,
        start: Int,
        end: Int,
        color: Int,
        enlarged: Boolean,
        clickListener: View.OnClickListener
    ) {
        val sizeSpan = RelativeSizeSpan(1.1F)
        builder.setSpan(ColorClickableSpan(color, clickListener), start, end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        if (enlarged) {
            builder.setSpan(sizeSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Shows the resume link only when the current pay handler is a Callback2; otherwise the text
     * view is left untouched. Clicking the link dismisses the dialog first and then calls
     * onComplete.
     */
    fun setupResumeText() {
        val resume = PayManager.getPayHandler()
        if (resume !is Callback2) return

        binding.tvDialogToLogin.visibility = View.VISIBLE
        val text = binding.root.context.getString(R.string.v_dialog_resume_subscription)
        // The first and last single quotes mark the link. For Tap 'Resume' now, start is 4 and end
        // is 11.
        val start = text.indexOf("'", 0)
        val end = text.lastIndexOf("'")

        val builder = SpannableStringBuilder(text)

        // The text between the single quotes becomes the link; the quotes themselves are removed
        if(start in 0..<end) {
            // Removing the opening quote shifts every later index left by one, so the closing
            // quote now sits at end - 1. In the example, the two removals leave Resume at 4 until
            // 10, which is the span range start to end-1.
            builder.replace(start, start + 1, "")
            builder.replace(end - 1, end, "")
            val color = ContextCompat.getColor(binding.root.context, R.color.blue_400)
            setClickableSpan(builder, start, end-1, color, true) { view ->
                this@SuperDialog2.dialog.dismiss()
                resume.onComplete()
            }
        } else {
            // With no quoted pair (no quote, or only one), the first five characters become the
            // link.
            setClickableSpan(
                builder,
                0,
                5,binding.root.context.resources.getColor(R.color.blue_400), true) { view ->
                this@SuperDialog2.dialog.dismiss()
                resume.onComplete()
            }
        }

        // LinkMovementMethod is what lets the clickable span receive taps.
        binding.tvDialogToLogin.movementMethod = LinkMovementMethod.getInstance()
        binding.tvDialogToLogin.text = builder
    }

    /**
     * When isGoogleSdk is true, the resume link is built instead of the login link, and any
     * exception from it is only logged. In every other case the login link is built.
     */
    fun setupLoginText(){

        if (DeviceBrandUtils.isGoogleSdk()) {
            try {
                setupResumeText()
            } catch (e: Exception){
                LogUtils.e("test_", e)
            }
            return
        }
        binding.tvDialogToLogin.visibility = View.VISIBLE
        val text = binding.root.context.getString(R.string.v_dialog_login)

        val builder = SpannableStringBuilder(text)
        // Only the Chinese-locale check changes the search word; every other locale searches for
        // Login.
        var loginStr = "Login"
        if (DeviceBrandUtils.isChineseLocaleCached()) {
            loginStr = "登录"
        } else if (DeviceBrandUtils.isJapaneseLocaleCached()) {
        } else if (DeviceBrandUtils.isRussianLocaleCached()) {
        }

        // The last occurrence is taken, so if the word appears twice, only the later one becomes
        // the link.
        val startIndex = text.lastIndexOf(loginStr)
        if (startIndex == -1) {
            // If the word is not found, the first five characters become the link instead.
            setClickableSpan(builder, 0, 5,  binding.root.context.resources.getColor(R.color.blue_400), true) { view ->
                ComponentNavigator.openUloPage()
                this@SuperDialog2.dialog.dismiss()
            }

        } else {

            // This link opens the login page first and then dismisses, which is the reverse of the
            // resume link's order.
            setClickableSpan(builder, startIndex, startIndex + loginStr.length, binding.root.context.resources.getColor(R.color.blue_400), true) { view ->
                ComponentNavigator.openUloPage()
                this@SuperDialog2.dialog.dismiss()
            }
        }
        binding.tvDialogToLogin.movementMethod = LinkMovementMethod.getInstance()
        binding.tvDialogToLogin.text = builder
    }

    /**
     * Null when no list was configured on the Builder, so every use goes through safe calls.
     */
    val itemAdapter: DialogItemAdapter<DialogListBuilder<Builder>>?
        get() = builder3.listAction?.adapter

    /**
     * Teardown happens in this order: dismiss, let the Builder refresh spans and release the list
     * and background binder, then unbind the layout binding.
     */
    override fun render() {
        dismissIfShowing()
        builder.onDismiss()
        builder.binding.unbind()
    }

    /**
     * Passes the bottom prompt view to the listener, if one is set.
     */
    override fun onViewShown(sender: View) {
        listener?.onPromptClick(binding.tvBottomPrompt)
    }

    interface DialogListener {
        fun onPromptClick(sender: TextView)
        fun onItemSelected(sender: DialogItemAdapter<*>, v: View, index: Int)
    }

    /**
     * Setting a listener installs this controller as the adapter's item-click listener, and
     * setting null removes it. Only the adapter that exists at assignment time is affected.
     */
    var listener: DialogListener? = null
        set(value) {
            field = value
            if (field != null) {
                itemAdapter?.setOnItemClickListener(
                    this@SuperDialog2
                )
            } else {itemAdapter?.setOnItemClickListener(null) }
        }


    /* 弹窗显示了 进行特殊操作 */
    override fun onDialogReady() {
        // Runs super first. The login link is rechecked only if a setup method made it visible;
        // any failure is printed, not thrown.
        super.onDialogReady()

        try {
            if(binding.tvDialogToLogin.visibility == View.VISIBLE) {
                updateLoginButtonVisibility()
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setCloseVisible(visible: Boolean) {
        if (visible) closeView.visibility = View.VISIBLE
        else closeView.visibility = View.GONE
    }

    /**
     * Assumes the clicked adapter is a DialogItemAdapter, like the one the listener setter
     * registers on.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, index: Int) {
        listener?.onItemSelected(adapter as DialogItemAdapter<*>, view, index)
    }

    /**
     * Collects optional configurators, one per view. A view is shown only if its configurator was
     * created through the matching create method.
     */
    class Builder internal constructor(binding: DialogSuperBinding,
                                       private val factory: DialogBuildFactory)
        : BindingDialog.Builder<DialogSuperBinding, Dialog>(binding){
        private val constraints = ConstraintSet()
        val closeView: ImageView = binding.ivClose
        val titleView: AutoFitTextView = binding.tvTitle
        val bottomPromptView: AutoFitTextView = binding.tvBottomPrompt
        val content1View: AutoFitTextView = binding.tvContent1
        val content2View: AutoFitTextView = binding.tvContent2
        val listView: RecyclerView = binding.rvTextList

        /**
         * Each of these stays null until its create method runs, and null keeps the matching view
         * hidden.
         */
        var titleAction: TextStyleBuilder<Builder>? = null
        var bottomPromptAction: TextStyleBuilder<Builder>? = null
        var content1Action: TextStyleBuilder<Builder>? = null
        var content2Action: TextStyleBuilder<Builder>? = null
        var listAction: DialogListBuilder<Builder>? = null

        var transitionHelper: BackgroundBinder<Builder>? = null

        var closeVisible: Boolean = false
        /**
         * When set, configure replaces all four paddings of the root with it; null keeps the
         * layout's own padding.
         */
        var padding: Rect? = null

        override fun build(): SuperDialog2 {
            return build4()
        }

        /**
         * The order matters: configure binds and fills the views before the controller wraps the
         * dialog, and the factory only receives the finished controller.
         */
        fun build4(): SuperDialog2{
            val dialog = provideDialog()
            configure(dialog)
            val rDialog = SuperDialog2(this, dialog)
            factory.setController(rDialog)
            return rDialog
        }

        override fun provideDialog(): Dialog {
            val dialog =  Dialog(binding.root.context)
            // A transparent window background means only the layout's own background is drawn.
            dialog.window?.setBackgroundDrawableResource(R.color.transparent)
            return dialog
        }

        override fun onShow() {
            // These four views are always hidden first; content2 is shown again only if
            // content2Action exists.
            hideViews(binding.tvSimple, binding.tvConfirm, binding.tvCancel, binding.tvContent2)
            setViewsVisible(bottomPromptAction != null, bottomPromptView)
            setViewsVisible(content1Action != null, content1View)
            setViewsVisible(content2Action != null, content2View)
            setViewsVisible(closeVisible, closeView)
            setViewsVisible(titleAction != null, titleView)
            setViewsVisible(listAction != null, listView)
        }

        override fun configure(dialog: Dialog) {
            onShow()

            titleAction?.applyTo(titleView)
            content1Action?.applyTo(content1View)
            content2Action?.applyTo(content2View)

            // List clicks are sent by position to listAction.listeners, each receiving the clicked
            // view and the dialog.
            listAction?.bindRecyclerView(listView)?.apply {
                setOnItemClickListener { adapter, view, position ->
                    onListItemClick(dialog, adapter, view, position)
                }
            }
            bottomPromptAction?.applyTo(bottomPromptView)
            transitionHelper?.attach(binding.root)
            if (padding != null) {
                binding.root.setPadding(
                    padding!!.left,
                    padding!!.top,
                    padding!!.right,
                    padding!!.bottom)
            }

            // The content view is set last, after every view has been configured.
            dialog.setContentView(binding.root)

        }

        /**
         * Undoes configure's bindings; render calls this after dismissing and before unbinding.
         */
        override fun onDismiss() {
            titleAction?.refreshSpan()
            content1Action?.refreshSpan()
            content2Action?.refreshSpan()
            listAction?.release()
            bottomPromptAction?.refreshSpan()
            transitionHelper?.detach()
        }

        private fun onListItemClick(dialog: Dialog, adapter: BaseQuickAdapter<*, *>, v: View,
                                    position: Int) {
            // A null list action, null listeners or a null entry at the position makes the click
            // do nothing.
            listAction?.listeners?.
            get(position)?.
            invoke(v, dialog)
        }

        /**
         * Each create method replaces any earlier configurator for its view and returns the new
         * one for chained setup.
         */
        fun createTitleAction(): TextStyleBuilder<Builder> {
            titleAction = TextStyleBuilder(this)
            return titleAction!!
        }

        fun createContent1Action(): TextStyleBuilder<Builder> {
            content1Action = TextStyleBuilder(this)
            return content1Action!!
        }

        fun createContent2Action(): TextStyleBuilder<Builder> {
            content2Action = TextStyleBuilder(this)
            return content2Action!!
        }

        fun createListAction(): DialogListBuilder<Builder> {
            listAction = DialogListBuilder(this)
            return listAction!!
        }

        fun createTransitionHelper(): BackgroundBinder<Builder> {
            transitionHelper = BackgroundBinder(this)
            return transitionHelper!!
        }

        fun createBottomPromptAction(): TextStyleBuilder<Builder> {
            bottomPromptAction = TextStyleBuilder(this)
            return bottomPromptAction!!
        }

        /**
         * Returns the Builder itself, so calls can be chained.
         */
        fun withCloseVisible(visible: Boolean): Builder {
            closeVisible = visible
            return this
        }
    }

    /**
     * Hides the link when isUserFlagB is true and shows it otherwise.
     */
    fun updateLoginButtonVisibility() {
        val isVisible = !ComponentNavigator.isUserFlagB()
        if (isVisible) {
            binding.tvDialogToLogin.visibility = View.VISIBLE
        } else {
            binding.tvDialogToLogin.visibility = View.GONE
        }
    }
}
