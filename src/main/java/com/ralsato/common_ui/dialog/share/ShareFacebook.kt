package com.ralsato.common_ui.dialog.share

import android.app.Activity

/** The Facebook button of the invite dialog (Google builds): shares the app link as text. */
fun ShareAppUtils.shareFacebook(activity: Activity?) = shareText(activity, shareUrl)
