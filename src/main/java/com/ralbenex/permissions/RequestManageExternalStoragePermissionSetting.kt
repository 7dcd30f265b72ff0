package com.ralbenex.permissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.RequiresApi

/**
 * Run an Intent to jump to the [Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION]
 * The input of [ActivityResultLauncher.launch] is not used and no result is returned.
 */
@RequiresApi(Build.VERSION_CODES.R)
class RequestManageExternalStoragePermissionSetting : ActivityResultContract<Unit, Unit>() {

    /**
     * The package URI opens the all-files access page for this app rather than the general list.
     */
    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).setData(
            Uri.fromParts(
                "package",
                context.packageName,
                null
            )
        )
    }

    /**
     * The settings screen returns nothing here, so the caller must check the permission again
     * itself.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
    }
}
