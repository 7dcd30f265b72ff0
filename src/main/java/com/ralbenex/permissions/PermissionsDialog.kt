/*
 * Shows a non-cancelable two-button dialog that explains why a set of permissions is needed, and
 * acts as the OnPermissionListener for that request. A flow either hands the dialog a pending
 * request through onShowRationales(request), or lets the confirm button start a fresh dispatch
 * with the dialog as listener. The answer comes back through onPermissionGranted,
 * onPermissionDenied or onNeverAskAgain. These either reopen the dialog in request-again or
 * go-to-settings mode, kept in isNeverAskAgain, or end the flow through callback. show() refreshes
 * the confirm label from that flag, so the flag must be set before show().
 */
package com.ralbenex.permissions

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.ComponentDialog

class PermissionsDialog(
    context: Activity,
    private val neverAskAgainDialogShow: Boolean = true,
    private val deniedDialogShow: Boolean = true,
    private val permissions: Array<out String>,
    callback: (Boolean) -> Unit,

    ) : ComponentDialog(context),
    OnPermissionListener,
    View.OnClickListener {

    private val permissionsRationale by lazy {
        PermissionsRationale(
            context,
            *permissions
        )
    }

    private lateinit var cancel: TextView
    private lateinit var confirm: TextView
    private lateinit var content: TextView
    private lateinit var title: TextView
    /**
     * false makes confirm run the request again; true makes it open the app's permission settings.
     */
    private var isNeverAskAgain: Boolean = false

    /**
     * Set only by onShowRationales(request) and never cleared, so once present every later confirm
     * in request mode resumes this request instead of dispatching anew.
     */
    private var request: PermissionRequest? = null

    init {
        setOwnerActivity(context)
        setContentView()
    }

    // Forwards the result and closes the dialog if it is still showing
    val callback: (Boolean) -> Unit = {
        callback(it)
        if (isShowing) {
            dismiss()
        }
    }

    private fun againInitUI() {
        val goto_setting =
            if (isNeverAskAgain) PermissionsRationale.permission_goto_setting else PermissionsRationale.permission_positive
        confirm.setText(goto_setting)
    }

    /**
     * With the settings dialog switched off the flow ends as not granted; otherwise the dialog
     * reopens with the go-to-settings label.
     */
    override fun onNeverAskAgain() {
        if (!neverAskAgainDialogShow) {
            callback(false)
            return
        }
        isNeverAskAgain = true
        show()
    }

    override fun onPermissionDenied(forever: Boolean) {
        Log.e("xj_test", "onPermissionDenied: $deniedDialogShow  $forever")
        // Only a non-final denial reopens the dialog. forever = true ends the flow with false.
        // requestPermissionsResult passes true for a partial media grant, and also for an ordinary
        // first refusal while firstRefusalShowDialog keeps its default of false.
        if (deniedDialogShow && !forever) {
            isNeverAskAgain = false
            show()
        } else {
            callback(false)
        }
    }

    override fun onShowRationales(request: PermissionRequest) {
        this.request = request
        show()
    }

    override fun onPermissionGranted() {
        callback(true)
    }

    override fun onShowRationales() {
        super.onShowRationales()
    }

    private fun getToSetting() {
        val activity = ownerActivity as? ComponentActivity
        if (activity == null) {
            callback(false)
            return
        }
        PermissionUtils.goToPermissionsSetting(
            activity,
            permissions
        ) {
            if (it) {
                callback(true)
            } else {
                callback(false)
            }
        }
    }

    override fun show() {
        againInitUI()
        super.show()
    }

    /**
     * Prefers resuming a stored request; otherwise dispatches again with no rationale step and
     * this dialog as listener, so the answer returns through the listener methods above.
     */
    private fun requestPermission() {
        val pRequest = request
        if (pRequest != null) {
            pRequest.proceed()
            return
        }
        val activity = ownerActivity as? ComponentActivity
        if (activity == null) {
            callback(false)
            return
        }
        PermissionsDispatcher.checkAndObtainPermissionIml(
            activity,
            false,
            arrayOf(*permissions),
            listener = this,
            withHistory = false
        )
    }


    private fun setContentView() {
        setContentView(PermissionsRationale.layout_permissions_dialog)
        // The non-null assertions throw if a layout set through
        // PermissionsRationale.layout_permissions_dialog lacks any of these four ids.
        cancel = findViewById<TextView>(R.id.btn_permission_negative)!!
        confirm = findViewById<TextView>(R.id.btn_permission_positive)!!
        content = findViewById<TextView>(R.id.tv_permission_content)!!
        title = findViewById<TextView>(R.id.tv_permission_title)!!

        setCanceledOnTouchOutside(false)
        setCancelable(false)
        againInitUI()
        title.setText(PermissionsRationale.permission_title)
        cancel.setText(PermissionsRationale.permission_negative)
        confirm.setText(PermissionsRationale.permission_positive)
        content.setText(permissionsRationale.rationale)

        cancel.setOnClickListener(this)
        confirm.setOnClickListener(this)

        // 6 dp in pixels for the current screen; at a density of 2.0 this is 12 px.
        val roundPx =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6F,
                context.getResources().getDisplayMetrics()
            ) // 圆角半径
        val outerRadii =
            floatArrayOf(roundPx, roundPx, roundPx, roundPx, roundPx, roundPx, roundPx, roundPx) // 左上，右上，右下，左下

        window?.apply {
            val rectShapeDrawable = ShapeDrawable(RoundRectShape(outerRadii, null, null))
            rectShapeDrawable.setTint(Color.WHITE)
            setBackgroundDrawable(rectShapeDrawable)
        }
        ownerActivity?.run {

        }
    }

    /**
     * Negative ends the flow with false; positive opens settings or requests again, depending on
     * the mode. dismiss() runs after every click, even when the callback wrapper has already
     * dismissed.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_permission_negative -> {
                callback(false)
            }

            R.id.btn_permission_positive -> {
                if (isNeverAskAgain) {
                    getToSetting()
                } else {
                    requestPermission()
                }

            }

            else -> {
            }
        }
        dismiss()
    }
}
