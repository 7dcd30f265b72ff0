package com.ralsato.common_ui.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ralbenex.permissions.R

typealias PermissionListener = PermissionDialog.PermissionListener

/**
 * Asks for permissions: when they are all held the listener is told at once; otherwise a dialog
 * explains why and, on confirm, the system request is made (the activity receives the result).
 */
class PermissionDialog(
    private val activity: Activity,
    private val listener: PermissionListener,
    private val permissions: Array<out String>
) {
    constructor(activity: Activity, listener: PermissionListener, permission: String) :
        this(activity, listener, arrayOf(permission))

    fun interface PermissionListener {
        fun onGranted()
        fun onCancel() {}
    }

    fun isGranted(): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    /** Tells the listener when granted; else shows the explanation (when show is true). */
    fun showDialog(show: Boolean) {
        if (isGranted()) {
            listener.onGranted()
        } else if (show) {
            showRationale(true)
        }
    }

    /** The explanation dialog; confirming makes the system request, cancelling tells onCancel. */
    fun showRationale(cancelable: Boolean) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.label_permission_title)
            .setMessage(R.string.label_permission_store_w_usage_desc)
            .setCancelable(cancelable)
            .setPositiveButton(R.string.label_permission_positive) { _, _ ->
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE)
            }
            .setNegativeButton(R.string.label_permission_negative) { _, _ -> listener.onCancel() }
            .show()
    }

    companion object {
        const val REQUEST_CODE = 0x5a7e
    }
}
