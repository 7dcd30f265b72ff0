/*
 * Privacy dialog whose welcome text and app-version summary both resolve to the
 * login_privacy_dialog_tip string, read from the context on each access.
 */
package com.ralsato.account.dialog

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.ralsato.account.R
import com.ralsato.common_ui.privacy.PrivacyDialog

@StabilityInferred(parameters = 0)
class LoginPrivacyDialog(context: Context) : PrivacyDialog(context){
    override val welcomeText: String
        get() = context.getString(R.string.login_privacy_dialog_tip)

    override val appVersionSummary: String
        get() = welcomeText
}
