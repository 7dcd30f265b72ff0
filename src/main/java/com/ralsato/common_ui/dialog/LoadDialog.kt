/*
 * Shows a loading spinner with an optional message, cancel control, dim and show delay. Every show
 * variant ends in showInternal, which stores the delay and dim choice. It then either updates the
 * created views in place or parks the text in pending fields that initViews applies. A delayed
 * show keeps the window undimmed and the content transparent until a coroutine fades it in.
 * Dismissing cancels that coroutine through resetState.
 */
package com.ralsato.common_ui.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.RectF
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.DialogLoadBinding
import com.ralsato.common_ui.dialog.base.BaseDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class LoadDialog(val activity: Context) :
    BaseDialog<DialogLoadBinding>(activity) {

    /**
     * Text waiting for initViews when a show call arrives before the views exist; a resource id
     * wins over plain text.
     */
    private var pendingTextRes: Int? = null
    private var pendingText: String? = null

    /**
     * A screen-coordinate area that cancels the dialog on touch; it also decides whether the
     * cancel text is visible. It is cleared on dismiss and after it fires.
     */
    private var cancelRect: RectF? = null

    fun setCancelTextRes(@StringRes resId: Int) {
        binding.loadCancel.setText(resId)
    }

    fun setCancelText(text: String) {
        binding.loadCancel.text = text
    }

    fun showTextRes(
        @StringRes resId: Int,
        delayMillis: Long = 0L
    ) {
        showInternal(resId, null, dimEnabled, delayMillis)
    }

    fun showTextResWithDim(
        @StringRes resId: Int,
        isDim: Boolean,
        delayMillis: Long = 0L
    ) {
        showInternal(resId, null, isDim, delayMillis)
    }

    fun showWithCancel(
        rectF: RectF,
        isDim: Boolean = false,
        delayMillis: Long = 0L
    ) {
        cancelRect = rectF
        showWithDim(isDim, delayMillis)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        cancelRect?.let {
            // rawX and rawY are screen coordinates, so the rectangle must be given in screen
            // coordinates too, not relative to the dialog.
            if (it.contains(event.rawX, event.rawY)) {
                cancelRect = null
                cancel()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    var delayMillis: Long = 0L
    var delayJob: Job? = null
    private var dimAmount: Float = 0.4f
    var dimEnabled: Boolean = true
    var dismissListener: ((DialogInterface) -> Unit)? = null

    /**
     * Runs from the dismiss listener: it cancels a pending fade-in and restores full opacity, so a
     * later undelayed show starts visible.
     */
    private fun resetState() {
        delayMillis = 0L
        delayJob?.cancel()
        binding.root.alpha = 1f
    }

    override fun dismiss() {
        super.dismiss()
        cancelRect = null
    }

    override fun show() {
        showText(null)
    }

    fun showInternal(
        @StringRes resId: Int?,
        text: String?,
        isDim: Boolean,
        delayMillis: Long = 0L
    ) {
        // These are stored before super.show() so that initViews sees this call's delay and dim
        // setting.
        this.delayMillis = delayMillis
        dimEnabled = isDim

        if (isCreated) {
            if (resId != null) {
                setMessageTextRes(resId)
            } else {
                setMessageText(text)
            }

            binding.loadCancel.visibility =
                if (cancelRect != null) View.VISIBLE else View.GONE

            if (delayMillis > 0L) {
                showDelayed()
            } else {
                binding.root.alpha = 1f
                applyDim()
            }
        } else {
            pendingTextRes = resId
            pendingText = text
        }

        // The window show is skipped while the owning activity is finishing or destroyed, or if
        // the dialog is already showing. In that case the text and dim updates above still apply
        // in place.
        val act = ownerActivity
        if ((act == null || (!act.isFinishing && !act.isDestroyed)) && !isShowing) {
            super.show()
        }
    }

    fun showText(message: String?, delayMillis: Long = 0L) {
        showInternal(null, message, dimEnabled, delayMillis)
    }

    fun showTextWithDim(message: String?, isDim: Boolean, delayMillis: Long = 0L) {
        showInternal(null, message, isDim, delayMillis)
    }

    fun showWithDim(isDim: Boolean, delayMillis: Long = 0L) {
        showTextWithDim(null, isDim, delayMillis)
    }

    /**
     * Hides the content for delayMillis, then dims and fades it in. With a delay of 300 ms,
     * nothing is visible for 300 ms. If dismiss comes first, resetState cancels the job and the
     * fade never runs.
     */
    fun showDelayed() {
        delayJob?.cancel()
        delayJob = lifecycleScope.launch(Dispatchers.Main) {
            try {
                window?.setDimAmount(0f)
                window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                binding.root.alpha = 0f
                ensureActive()
                delay(delayMillis)
                ensureActive()
                this@LoadDialog.applyDim()
                binding.root.animate().alpha(1f)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setMessageText(message: String?) {
        if (message == null) {
            hideMessage()
        } else {
            getMessageView().text = message
        }
    }

    private fun setMessageTextRes(@StringRes resId: Int) {
        getMessageView().setText(resId)
    }

    /**
     * It also makes the message view visible, so any text setter reveals it again after
     * hideMessage.
     */
    fun getMessageView(): TextView {
        val binding = binding
        if (binding.loadTag.visibility != View.VISIBLE) {
            binding.loadTag.visibility = View.VISIBLE
        }
        return binding.loadTag
    }

    fun hideMessage() {
        val binding = binding
        if (binding.loadTag.visibility == View.VISIBLE) {
            binding.loadTag.visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_load

    override fun initViews() {
        setCanceledOnTouchOutside(false)

        // Applies text saved by a show call made before the views existed. With nothing saved,
        // setMessageText(null) hides the message.
        pendingTextRes?.let {
            setMessageTextRes(it)
        } ?: setMessageText(pendingText)

        binding.spinKit.indeterminateDrawable = LoadingSpinnerDrawable()
        binding.loadCancel.visibility =
            if (cancelRect != null) View.VISIBLE else View.GONE

        binding.loadCancel.setOnClickListener {
            cancel()
        }
        // Runs on every dismiss, including cancel, and forwards to dismissListener after resetting
        // state.
        setOnDismissListener {
            resetState()
            dismissListener?.invoke(it)
        }
        if (this.delayMillis > 0L) {
            showDelayed()
        } else {
            applyDim()
        }
    }

    fun applyDim() {
        // Window flags are only rewritten when the amount changes. With dimEnabled false and a
        // current amount of 0.4, FLAG_DIM_BEHIND is cleared and the amount set to 0; a repeat call
        // then finds 0 and does nothing.
        val target = if (dimEnabled) dimAmount else 0f
        val attrs = window?.attributes ?: return
        if (attrs.dimAmount != target) {
            if (target > 0f) {
                window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            } else {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            window?.setDimAmount(target)
        }
    }

    // 将当前Activity的系统栏状态同步到对话框
    fun syncSystemBars() {
        // On API 30 and up, the dialog's system bars are hidden and the activity's bar behavior is
        // copied. Below that, the activity's systemUiVisibility flags are copied onto the dialog's
        // decor view.
        val act = activity as? Activity ?: return
        val activityWindow = act.window ?: return
        val dialogWindow = this.window

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val activityController = activityWindow.insetsController
            val dialogController = dialogWindow?.insetsController
            ViewCompat.getRootWindowInsets(activityWindow.decorView)
                ?.isVisible(WindowInsetsCompat.Type.systemBars())
            dialogController?.hide(WindowInsets.Type.systemBars())
            if (activityController != null && dialogController != null) {
                dialogController.systemBarsBehavior = activityController.systemBarsBehavior
            }
        } else {
            val activityVisibility = activityWindow.decorView?.systemUiVisibility ?: return
            dialogWindow?.decorView?.systemUiVisibility = activityVisibility
        }
    }

    fun show(delayMillis: Long = 0L) {
        showTextWithDim(null, dimEnabled, delayMillis)
    }
}
