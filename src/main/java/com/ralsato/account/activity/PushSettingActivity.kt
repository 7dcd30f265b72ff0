/*
 * Shows a single switch for tutorial push reminders, set from the scheduler's current state, and
 * turns reminders on only once notifications are allowed. On Android 13 and later, checking the
 * switch launches a permission request. A grant enables push, while a denial unchecks the switch,
 * which in turn disables push. Older versions enable push at once.
 */
package com.ralsato.account.activity

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.tutorial.TutorialPushScheduler
import com.ralsato.account.R
import com.ralsato.account.databinding.ActivityPushSettingBinding
import com.ralsato.common_base.BaseVBActivity

class PushSettingActivity : BaseVBActivity<ActivityPushSettingBinding>() {

    private var notificationPermissionLauncher: ActivityResultLauncher<String>? = null

    override fun initUi() {
        binding.toolbarLayout.backButton.setOnClickListener { finish() }
        binding.toolbarLayout.titleText.setText(R.string.mine_push_setting)
        // Set before the listener is attached, so showing the stored state does not call the
        // scheduler.
        binding.tutorialPushSwitch.isChecked = TutorialPushScheduler.isPushEnabled()
        binding.tutorialPushSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                requestNotificationPermission()
            } else {
                TutorialPushScheduler.disablePush()
            }
        }
    }

    override fun isImmersionBarEnable(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // ⭐ 自己处理 WindowInsets
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            view.setPadding(
                0,
                topInset,  // 重要：避免被状态栏挡住
                0,
                0
            )
            insets
        }
        // Registered in onCreate because a result launcher must be registered before the activity
        // is started; until then, requestNotificationPermission does nothing on Android 13 and
        // later because the launcher is still null.
        notificationPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                TutorialPushScheduler.enablePush()
            } else {
                // Unchecking fires the switch listener with false, so disablePush runs.
                binding.tutorialPushSwitch.isChecked = false
            }
        }
    }

    fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The switch stays checked while the permission request is pending; a denial unchecks it.
            notificationPermissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            // Below Android 13 posting notifications needs no runtime grant, so push is enabled
            // directly.
            TutorialPushScheduler.enablePush()
        }
    }
}
