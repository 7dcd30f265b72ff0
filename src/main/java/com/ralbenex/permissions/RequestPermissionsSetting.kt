/*
 * Activity result contract that opens the system details settings screen for this app, using a
 * "package" scheme URI built from the calling context's package name.
 */
package com.ralbenex.permissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract

class RequestPermissionsSetting : ActivityResultContract<Unit, Unit>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        ).setData(
            Uri.fromParts(
                "package",
                context.packageName,
                null
            )
        )
    }

    /**
     * The result code and intent are ignored, so the caller only learns that the settings screen
     * returned.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
        return
    }
}
