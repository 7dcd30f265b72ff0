/*
 * Builds a confirm-style dialog from a data-bound layout, with a title, two optional content
 * lines, an optional bottom prompt, confirm and cancel buttons and a close icon. Builder gathers
 * optional text-style holders, a background binder and click listeners, then build() creates the
 * Dialog, styles and lays out the bound views, and returns a SuperDialog. SuperDialog takes the
 * builder's listeners once, at construction, and routes clicks and view events through one
 * replaceable TextViewListener. A slot with no listener dismisses the dialog. render() dismisses,
 * lets the builder undo its styling, and unbinds the layout.
 */
package app.dialog2

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintSet
import app.dialog.BindingDialog
import com.ralsato.common_ui.R
import com.ralsato.common_ui.autofit.AutoFitTextView
import com.ralsato.common_ui.databinding.DialogSuperBinding
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.utils.DrawUtils
import dialog.builder.BackgroundBinder
import dialog.builder.TextStyleBuilder

class SuperDialog(
    val mBuild: Builder,
    dialog: Dialog
) :
    BindingDialog<DialogSuperBinding, Dialog>(mBuild, dialog) {

    /**
     * This is the same binding object the builder styled, so the views the builder holds are the
     * views this dialog shows.
     */
    val binding = mBuild.binding

    /**
     * These three fields copy the builder's listeners when the dialog is constructed. Changing the
     * builder's listeners after build() does not reach this dialog.
     */
    var topListener: ((TextView, SuperDialog) -> Unit)? = mBuild.topListener
    var confirmListener: ((TextView, SuperDialog) -> Unit)? = mBuild.confirmListener
    var cancelListener: ((TextView, SuperDialog) -> Unit)? = mBuild.cancelListener

    /**
     * One listener for both buttons: true from tvConfirm, false from tvCancel (the binding sends
     * tvConfirm to topListener and tvCancel to confirmListener).
     */
    fun setCancelListener(listener: (Boolean) -> Unit) {
        // cancelListener is left as it was, so a cancel click with no cancelListener still
        // dismisses the dialog.
        topListener = { _, _ -> listener(true) }
        confirmListener = { _, _ -> listener(false) }
    }

    init {
        // This gives the layout's data-binding expressions this dialog, including
        // textViewListener.
        binding.dialogData = this
    }

    /**
     * 供xml点击使用
     */
    var textViewListener: TextViewListener = object : TextViewListener {
        override fun onCancelClick(textView: TextView) {
            // A set listener returns Unit, which is not null, so dismissIfShowing() runs only when
            // the slot is null.
            cancelListener?.invoke(textView, this@SuperDialog) ?: dismissIfShowing()
        }

        override fun onTopClick(textView: TextView) {
            topListener?.invoke(textView, this@SuperDialog) ?: dismissIfShowing()
        }

        override fun onConfirmClick(textView: TextView) {
            confirmListener?.invoke(textView, this@SuperDialog) ?: dismissIfShowing()
        }
    }


    override fun onViewHidden(view: View) {
        super.onViewHidden(view)
        // When the view is hidden, the confirm slot runs with the cancel view as its argument.
        textViewListener.onConfirmClick(mBuild.cancelView)
    }

    override fun onViewChanged(view: View) {
        super.onViewChanged(view)
        // When the view changes, the top slot runs with the confirm view.
        textViewListener.onTopClick(mBuild.confirmView)
    }

    interface TextViewListener {
        fun onCancelClick(textView: TextView)
        fun onTopClick(textView: TextView)
        fun onConfirmClick(textView: TextView)
    }

    override fun onViewShown(view: View) {
        super.onViewShown(view)
        // When the view is shown, the cancel slot runs with the bottom prompt view.
        textViewListener.onCancelClick(mBuild.bottomPromptView)
    }


    /**
     * The order is dismiss first, then builder.onDismiss() to refresh spans and detach the
     * background, and unbind last.
     */
    override fun render() {
        dismissIfShowing()
        builder.onDismiss()
        binding.unbind()
    }


    class Builder(
        binding: DialogSuperBinding,
        private val factory: DialogBuildFactory,
    ) : BindingDialog.Builder<DialogSuperBinding, Dialog>(binding) {


        /**
         * When true, onShow() hides the cancel button, and configure() gives confirm a minimum
         * width of 240dp and hides the vertical divider.
         */
        var singleButton: Boolean = false
        var showClose: Boolean = false

        /**
         * This always returns the title holder, which unlike the other holders is never null.
         */
        fun getSelfHolder() = builderHolder
        val builderHolder = TextStyleBuilder<Builder>(this)

        /**
         * Each create method stores a new holder in its field and returns it. Calling one again
         * replaces the earlier holder.
         */
        fun createContentAttachment() = BackgroundBinder<Builder>(this).also {
            contentAttachment = it
        }

        fun createBottomPromptHolder() = TextStyleBuilder<Builder>(this).also {
            bottomPromptHolder = it
        }

        fun createCancelHolder() = TextStyleBuilder<Builder>(this).also {
            cancelHolder = it
        }

        fun createConfirmHolder() = TextStyleBuilder<Builder>(this).also {
            confirmHolder = it
        }

        fun createContent1Holder() = TextStyleBuilder<Builder>(this).also {
            content1Holder = it
        }

        fun createContent2Holder() = TextStyleBuilder<Builder>(this).also {
            content2Holder = it
        }


        fun withShowClose(value: Boolean): Builder {
            showClose = value
            return this
        }


        /**
         * All three slots are overwritten, so passing null clears one.
         */
        fun withListeners(
            top: ((TextView, SuperDialog) -> Unit)?,
            confirm: ((TextView, SuperDialog) -> Unit)?,
            cancel: ((TextView, SuperDialog) -> Unit)?,
        ): Builder {
            topListener = top
            confirmListener = confirm
            cancelListener = cancel
            return this
        }


        fun onCancelClick(listener: (TextView, SuperDialog) -> Unit): Builder {
            cancelListener = listener
            return this
        }


        fun onTopClick(listener: (TextView, SuperDialog) -> Unit): Builder {
            topListener = listener
            return this
        }

        fun onConfirmClick(listener: (TextView, SuperDialog) -> Unit): Builder {
            confirmListener = listener
            return this
        }


        var contentAttachment: BackgroundBinder<Builder>? = null

        var topListener: ((TextView, SuperDialog) -> Unit)? = null
        var confirmListener: ((TextView, SuperDialog) -> Unit)? = null
        var content1Holder: TextStyleBuilder<Builder>? = null

        var bottomPromptHolder: TextStyleBuilder<Builder>? = null

        var content2Holder: TextStyleBuilder<Builder>? = null

        var confirmHolder: TextStyleBuilder<Builder>? = null

        var cancelHolder: TextStyleBuilder<Builder>? = null

        var cancelListener: ((TextView, SuperDialog) -> Unit)? = null

        /**
         * One ConstraintSet is reused across configure() calls. clone() reloads it from the layout
         * each time.
         */
        private val constraintSet = ConstraintSet()

        val closeIcon: ImageView = binding.ivClose

        val titleView: AutoFitTextView = binding.tvTitle
        val confirmView: AutoFitTextView = binding.tvConfirm
        val cancelView: AutoFitTextView = binding.tvCancel
        val bottomPromptView: AutoFitTextView = binding.tvBottomPrompt
        val content1View: AutoFitTextView = binding.tvContent1
        val content2View: AutoFitTextView = binding.tvContent2


        /**
         * The order is provideDialog(), then configure() on that dialog, then the SuperDialog is
         * created and registered with the factory as its controller.
         */
        override fun build(): SuperDialog {
            val dialog = provideDialog()
            configure(dialog)
            return SuperDialog(this, dialog).also {
                factory.setController(it)
            }
        }

        /**
         * onShow() runs first so visibility is settled before the holders are applied and before
         * the bottom prompt's visibility is checked below.
         */
        override fun configure(dialog: Dialog) {
            onShow()
            builderHolder.applyTo(titleView)
            bottomPromptHolder?.applyTo(bottomPromptView)
            content1Holder?.applyTo(content1View)
            content2Holder?.applyTo(content2View)
            confirmHolder?.applyTo(confirmView)
            cancelHolder?.applyTo(cancelView)
            contentAttachment?.attach(binding.root)
            //设置了背景之后是阴影效果，此时不显示分隔线
            val sha = confirmHolder?.spanBuilder?.backgroundDrawable == null
            // sha is true when confirm has no holder or its holder has no background drawable. For
            // example, with singleButton false and a confirm background set, both dividers are
            // hidden. With singleButton true and no confirm background, the horizontal divider
            // shows and the vertical one is hidden.
            val sha2 = if (singleButton) {
                val minimumWidth2 = DrawUtils.dpToPx(240f).toInt()
                confirmView.minWidth = minimumWidth2
                false
            } else sha
            sha.setViewsVisible(binding.horizontalDividing)
            sha2.setViewsVisible(binding.verticalDividing)
            // A confirm background changes the layout constraints.
            if (confirmHolder?.spanBuilder?.backgroundDrawable != null) {
                constraintSet.clone(binding.layoutConstraint)
                // If the bottom prompt is GONE at this point, confirm's bottom is pinned to the
                // parent's bottom with a 20dp margin.
                if (bottomPromptView.visibility == View.GONE) {
                    constraintSet.connect(
                        confirmView.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM,
                        DrawUtils.dpToPx(20f).toInt()
                    )
                }
                constraintSet.applyTo(binding.layoutConstraint)
            }
            dialog.setContentView(binding.root)
        }

        /**
         * refreshSpan() is called on every holder that exists, and the background binder is
         * detached, so the views can be styled again by a later configure().
         */
        override fun onDismiss() {
            builderHolder.refreshSpan()
            bottomPromptHolder?.refreshSpan()
            content1Holder?.refreshSpan()
            content2Holder?.refreshSpan()
            confirmHolder?.refreshSpan()
            cancelHolder?.refreshSpan()
            contentAttachment?.detach()
        }


        /**
         * The window gets a transparent background, so only the bound layout's own drawing shows
         * around the content.
         */
        override fun provideDialog(): Dialog {
            return Dialog(binding.root.context).also {
                it.window?.setBackgroundDrawableResource(R.color.transparent)
            }
        }

        /**
         * The content views and the bottom prompt are shown only when their holder exists. The
         * text list is always hidden, and confirm is always shown.
         */
        override fun onShow() {
            binding.rvTextList.hideViews()
            (bottomPromptHolder != null).setViewsVisible(bottomPromptView)
            (content1Holder != null).setViewsVisible(content1View)
            (content2Holder != null).setViewsVisible(content2View)
            (!singleButton).setViewsVisible(cancelView)
            showClose.setViewsVisible(closeIcon)
            confirmView.showViews()
        }
    }

    /**
     * This writes straight to the shown view, so it overrides any title text set through the
     * holder in configure().
     */
    fun setTitle(string: String): SuperDialog {
        mBuild.titleView.text = string
        return this
    }

    fun setTitle(@StringRes title: Int): SuperDialog {
        mBuild.titleView.setText(title)
        return this
    }

    fun setContent1Text(string: String): SuperDialog {
        mBuild.content1View.text = string
        return this
    }

    fun setConfirmText(@StringRes title: Int): SuperDialog {
        mBuild.confirmView.setText(title)
        return this
    }

    fun onTopClick(listener: (TextView, SuperDialog) -> Unit): SuperDialog {
        topListener = listener
        return this
    }

    fun onConfirmClick(listener: (TextView, SuperDialog) -> Unit): SuperDialog {
        confirmListener = listener
        return this
    }

    fun onCancelClick(listener: (TextView, SuperDialog) -> Unit): SuperDialog {
        cancelListener = listener
        return this
    }

    /**
     * This replaces the whole routing object, so the three listener fields above are no longer
     * read by click routing. A slot passed as null then does nothing instead of dismissing. These
     * callbacks take the dialog first and the TextView second.
     */
    fun setListeners(
        topListener: ((SuperDialog, TextView) -> Unit)? = null,
        confirmListener: ((SuperDialog, TextView) -> Unit)? = null,
        cancelListener: ((SuperDialog, TextView) -> Unit)? = null
    ) {
        textViewListener = object : TextViewListener {
            override fun onCancelClick(textView: TextView) {
                cancelListener?.invoke(this@SuperDialog, textView)
            }

            override fun onTopClick(textView: TextView) {
                topListener?.invoke(this@SuperDialog, textView)
            }

            override fun onConfirmClick(textView: TextView) {
                confirmListener?.invoke(this@SuperDialog, textView)
            }
        }
    }

}
