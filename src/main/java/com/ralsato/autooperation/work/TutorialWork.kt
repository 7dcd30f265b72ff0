/*
 * WorkManager worker that posts at most one video tutorial notification per run and then chains
 * the next run. doWork parses the tutorial list from the cached JSON and picks the first entry
 * whose id is absent from the comma-separated "pushedIds" string in the "tutorial" disk cache. It
 * records that id and shows the notification. showNotification enqueues the next one-time request,
 * delayed until the weekly push time. When push is disabled the run succeeds without enqueuing
 * anything, which ends the chain.
 */
package com.ralsato.autooperation.work

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.asset.ResourceKeys
import app.tutorial.TutorialPushScheduler
import analytics.Analytics
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.common_ui.R
import com.ralsato.common_utils.BaseApp
import com.ralsato.material.api.bean.VideoTutorialBeans
import com.ralsato.material.api.bean.VideoTutorialData
import java.util.concurrent.TimeUnit

class TutorialWork(var context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {


    override fun doWork(): Result {
        // Returning success here enqueues no follow-up request, so scheduling stops until
        // something calls scheduleWork again.
        if (!TutorialPushScheduler.isPushEnabled()) return Result.success()
        try {
            val smallCache = CacheDiskUtils.getInstance("tutorial")
            val pushedIdsStr = smallCache.getString("pushedIds")
            val cacheData = ResourceKeys.resolveCachePath()
            if (!cacheData.isNullOrBlank()) {
                GsonUtils.fromJson(cacheData, VideoTutorialBeans::class.java).data?.apply {
                    for (bean in this) {
                        // On the first run the list of shown ids is empty, so the first bean's id,
                        // for example "12", becomes the whole stored value.
                        if (pushedIdsStr.isNullOrBlank()) {
                            smallCache.put("pushedIds", bean.id.toString())
                            showNotification(bean)
                            // Returning after the first new bean limits each run to one
                            // notification.
                            return Result.success()
                        } else if (!pushedIdsStr.split(",").contains(bean.id.toString())) {
                            smallCache.put("pushedIds", "$pushedIdsStr,${bean.id}")
                            showNotification(bean)
                            return Result.success()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Analytics.reportError("video_tutorial", e)
        }
        // Reached when the cache is empty, every id was already pushed, or parsing threw;
        // WorkManager then reruns this worker using its backoff policy.
        return Result.retry()
    }

    fun scheduleWork() {
        if (TutorialPushScheduler.isPushEnabled()) {
            val duration = TutorialPushScheduler.getSecondsUntilWeeklyPush()
            // Each call enqueues a separate one-time request tagged "push-tutorial", delayed by
            // the seconds the scheduler reports.
            val request = OneTimeWorkRequest.Builder(TutorialWork::class.java).setInitialDelay(duration, TimeUnit.SECONDS).addTag("push-tutorial").build()
            WorkManager.getInstance(BaseApp.context).enqueue(request)
        }
    }

    /**
     * 创建通知渠道
     */
    private fun createNotificationChannel3() {
        // 创建 notification channel，仅在 API level 26 或更高执行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists is allowed, so this runs before every
            // notification.
            val channel = CHANNEL_ID
            val name = context.getString(R.string.auto_operation_push_video_tutorial_channel_name)
            // The description reuses the channel name string.
            val description = context.getString(R.string.auto_operation_push_video_tutorial_channel_name)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val androidChannel = NotificationChannel(channel, name, importance)
            androidChannel.description = description

            // 注册 channel
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(androidChannel)
        }
    }

    fun showNotification(data: VideoTutorialData) {
        // The next run is queued before the notification is built, so a failure below still leaves
        // the chain scheduled.
        scheduleWork()
        Analytics.trackMessages("VideoTutorialPushCount", "p")
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("knockout://tutorial"))
            intent.putExtra("from", "push")
            intent.putExtra("KET_TUTORIAL_BEAN", data)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // Android 12 and later require a mutability flag, so FLAG_IMMUTABLE is added there;
            // with request code 0, FLAG_UPDATE_CURRENT puts the newest tutorial's extras into the
            // existing pending intent.
            val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE) else PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            createNotificationChannel3()
            val builder1 = NotificationCompat.Builder(applicationContext, CHANNEL_ID).setSmallIcon(AppUtils.getAppIconId()).setContentTitle(data.name).setContentText(data.desc).setPriority(NotificationCompat.PRIORITY_HIGH).setContentIntent(pendingIntent).setAutoCancel(true)
            val notification = builder1.build()
            notification.flags = Notification.FLAG_AUTO_CANCEL
            val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The fixed id makes a new push replace any tutorial notification that is still
            // showing.
            notificationManager.notify(NOTIFICATION_ID, notification)
        } catch (e: Exception) {
            e.printStackTrace()
            Analytics.reportError("video_tutorial", e)
        }
    }

    companion object {

        const val CHANNEL_ID = "push-tutorial"
        const val NOTIFICATION_ID = 1010
    }
}
