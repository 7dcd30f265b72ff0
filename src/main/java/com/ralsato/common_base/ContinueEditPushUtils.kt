/*
 * Reminds the user about an unfinished edit with a notification after the screen has been in the
 * background for a while, and clears that reminder when the screen comes back. An instance
 * registers itself on the lifecycle of the activity or fragment passed in. onStop may launch a
 * coroutine in the activity's lifecycleScope that waits delayMillis and then posts one of two
 * notifications, chosen by saveNeeded. onResume cancels that coroutine, removes the notification
 * and logs which one was shown, using pendingAction, which is shared by every instance through the
 * companion object.
 */
package com.ralsato.common_base

import analytics.Analytics
import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context.NOTIFICATION_SERVICE
import android.content.Intent
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.ralsato.common_ui.save.SaveReadiness
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.yokeyword.fragmentation.SupportActivity
import me.yokeyword.fragmentation.SupportFragment

/**
 * pushTag must be a SupportActivity or a SupportFragment; otherwise activity is never assigned and
 * any later use of it, including the lazy notificationManager, throws.
 */
class ContinueEditPushUtils(pushTag: PushTarget) : DefaultLifecycleObserver {
    lateinit var activity: FragmentActivity
    private var logTag: String = "Auto-Operation"
    private var extraKey: String = "savePush"

    init {
        if (pushTag is SupportActivity) {
            activity = pushTag as FragmentActivity
            (pushTag as ComponentActivity).lifecycle.addObserver(this)
        }
        if (pushTag is SupportFragment) {
            activity = (pushTag as Fragment).requireActivity()
            (pushTag as Fragment).lifecycle.addObserver(this)
        }
    }

    var saveNeeded: Boolean = false
    /**
     * 5 * 60 * 1000 = 300000 ms, so the reminder fires five minutes after the stop unless the
     * screen resumes first.
     */
    var delayMillis = 5 * 60 * 1000L//自动触发

    /**
     * Lazy so that the system service is looked up only after init has assigned activity.
     */
    private val notificationManagerLazy = lazy {
        activity.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    val notificationManager by notificationManagerLazy
    var saveJob: Job? = null
    /**
     * Each notification is built once per instance and then reused on later stops.
     */
    var saveNotification: Notification? = null
    var continueNotification: Notification? = null

    var contentIntent: PendingIntent? = null

    /**
     * Both notifications use this id, so posting one replaces the other, and onResume removes
     * whichever is showing.
     */
    var notifyId: Int = 1
    val channelId = "saveimg"

    companion object {
        /**
         * Holds "1" while the save reminder is pending and "2" while the continue-edit reminder is
         * pending, so onResume knows which return to log; it is cleared after logging.
         */
        var pendingAction: String = ""
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        try {
            when (pendingAction) {
                "1" -> {
                    Analytics.trackMessages(logTag, "回来保存")
                    pendingAction = ""
                }

                "2" -> {
                    Analytics.trackMessages(logTag, "回来编辑")
                    pendingAction = ""
                }
            }
            // Stops a reminder that has not fired yet, so returning within the delay means no
            // notification is posted.
            saveJob?.run {
                if (isActive) {
                    this.cancel()
                }
                saveJob = null
            }
            notificationManager.cancel(notifyId)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        try {
            // Skips scheduling when the observed activity is no longer the top activity, as when
            // another activity is shown over it.
            if (ActivityUtils.getTopActivity() != activity) {
                return
            }

            if (activity is SupportActivity) {
                val topFragment = (activity as SupportActivity).topFragment
                // A top fragment that reports itself ready needs no reminder; one that is not
                // ready switches the reminder to the save text. A top fragment that does not
                // implement SaveReadiness leaves saveNeeded unchanged.
                if (topFragment is SaveReadiness) {
                    if (topFragment.isReady()) {
                        return
                    } else {
                        saveNeeded = true
                    }
                }
            }

            // From Android 13 posting needs the runtime notification permission, so nothing is
            // scheduled without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!PermissionUtils.isGranted(Manifest.permission.POST_NOTIFICATIONS)) {
                    return
                }
            }
            // Because the job runs in lifecycleScope, it is cancelled along with the scope when
            // the activity is destroyed.
            saveJob = activity.lifecycleScope.launch {
                delay(delayMillis)
                if (saveNeeded) {
                    if (saveNotification == null) {
                        // Reopens the same activity class; SINGLE_TOP reuses an existing top
                        // instance, and the extra (1 here, 2 for the other reminder) records which
                        // reminder was tapped.
                        val intent = Intent(activity, activity.javaClass)
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra(extraKey, 1)
                        // Request code 1, as opposed to 2 below, keeps the two pending intents
                        // separate even though their intents differ only in the extra's value.
                        val pendingIntent = PendingIntent.getActivity(
                            activity,
                            1, intent, PendingIntent.FLAG_IMMUTABLE
                        )

                        val builder =
                            NotificationCompat.Builder(activity, channelId).setSmallIcon(AppUtils.getAppIconId()) // 设置通知小ICON（必须）
                                .setContentTitle(AppUtils.getAppName()) // 设置通知标题
                                .setContentText(activity.getText(R.string.push_next_edit_save_page)) // 设置通知内容
                                .setPriority(NotificationCompat.PRIORITY_HIGH) // 设置通知重要程度
                                .setContentIntent(contentIntent ?: pendingIntent)
                        saveNotification = builder.build()
                        // The channel is registered only when the notification is first built,
                        // which still comes before the first notify call.
                        createChannel()
                    }
                    pendingAction = "1"
                    Analytics.trackMessages(logTag, "推送保存")
                    notificationManager.notify(notifyId, saveNotification)
                } else {
                    if (continueNotification == null) {
                        val intent = Intent(activity, activity.javaClass)
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra(extraKey, 2)
                        // Android 12 and later require an explicit mutability flag, so below
                        // Android 12 this reminder uses FLAG_UPDATE_CURRENT instead.
                        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            PendingIntent.getActivity(
                                activity, 2, intent, PendingIntent.FLAG_IMMUTABLE
                            )
                        } else {
                            PendingIntent.getActivity(
                                activity, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        }

                        val builder =
                            NotificationCompat.Builder(activity, channelId).setSmallIcon(AppUtils.getAppIconId()) // 设置通知小ICON（必须）
                                .setContentTitle(AppUtils.getAppName()) // 设置通知标题
                                .setContentText(activity.getText(R.string.push_next_edit_page))
                                .setPriority(NotificationCompat.PRIORITY_HIGH) // 设置通知重要程度
                                .setContentIntent(contentIntent ?: pendingIntent)
                        continueNotification = builder.build()
                        createChannel()
                    }
                    pendingAction = "2"
                    Analytics.trackMessages(logTag, "推送继续编辑")
                    notificationManager.notify(notifyId, continueNotification)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    //android 8以上必须设置channel，否则是无法推送消息的
    private fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = activity.getString(R.string.push_notification_name)
            val descriptionText = activity.getString(R.string.push_notification_descriptionText)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, name, importance).apply {
                description = descriptionText
            }
            // 将Channel注册到系统当中.
            notificationManager.createNotificationChannel(channel)
        }
    }
}
