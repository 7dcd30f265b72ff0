package com.ralsato.account.viewmodel

import android.app.Activity
import android.content.Intent
import com.ralsato.account.activity.ThreeLoginActivity

/** The login view-model opens the third-party login screen with ThreeLoginActivity's own intent. */
fun ThreeLoginActivity.Companion.newIntent(activity: Activity, type: Int, needPhoneLogin: Boolean = false): Intent =
    createIntent(activity, type, needPhoneLogin)
