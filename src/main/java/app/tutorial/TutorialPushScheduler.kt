/*
 * Keeps a tutorial-push on/off flag in an MMKV store and uses WorkManager to queue a one-time
 * TutorialWork, tagged with PUSH_TUTORIAL_KEY, for 20:00 the next day. enablePush sets the "first"
 * flag again and then calls schedulePush. schedulePush enqueues work only while that flag is set
 * and then clears it, so repeated calls add no extra work. disablePush clears the on/off flag and
 * cancels all work with the tag.
 */
package app.tutorial

import android.Manifest
import android.os.Build
import analytics.Analytics
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.blankj.utilcode.util.PermissionUtils
import com.ralsato.autooperation.work.TutorialWork
import com.ralsato.common_utils.BaseApp
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object TutorialPushScheduler {
    const val PUSH_TUTORIAL_KEY = "push-tutorial"

    // Use lazy initialization
    private val mmkvLazy = lazy { MMKV.mmkvWithID("VideoTutorialWork") }
    val mmkv: MMKV
        get() = mmkvLazy.value

    var needsPermissionRequest = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU

    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    fun formatTime(timestamp: Long): String =
        dateFormat.format(Date(timestamp))

    /**
     * With no stored value, push counts as enabled below API 33, and on API 33 or later only if
     * POST_NOTIFICATIONS is granted.
     */
    fun isPushEnabled(): Boolean {
        return mmkv.getBoolean(
            PUSH_TUTORIAL_KEY, Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PermissionUtils.isGranted(Manifest.permission.POST_NOTIFICATIONS))
        )
    }

    fun enablePush() {
        mmkv.putBoolean(PUSH_TUTORIAL_KEY, true)
        mmkv.putBoolean("first", true)
        schedulePush()
    }

    fun disablePush() {
        mmkv.putBoolean(PUSH_TUTORIAL_KEY, false)
        WorkManager.getInstance(BaseApp.context).cancelAllWorkByTag(PUSH_TUTORIAL_KEY)
    }

    fun schedulePush() {
        try {
            if (!isPushEnabled()) return
            mmkv.putLong("last_push_work_time", System.currentTimeMillis()) // Store in milliseconds

            val isFirstTime = mmkv.getBoolean("first", true)
            // The flag is cleared before enqueueing, so a later schedulePush without enablePush
            // queues nothing.
            if (isFirstTime) {
                mmkv.putBoolean("first", false)
                val wm = WorkManager.getInstance(BaseApp.context)
                wm.enqueue(
                    OneTimeWorkRequest.Builder(TutorialWork::class.java)
                        .setInitialDelay(getSecondsUntilTomorrowPush(), TimeUnit.SECONDS)
                        .addTag(PUSH_TUTORIAL_KEY)
                        .build()
                )
            }
        } catch (e: Exception) {
            // Any failure is printed and reported instead of being thrown to the caller.
            e.printStackTrace()
            Analytics.reportError("video_tutorial", e)
        }
    }

    /**
     * Counts whole seconds from now until 20:00:00 tomorrow, so at 14:30 the result is 29.5 hours,
     * or 106200 seconds. The lenient Calendar rolls a day past the year's end into the next year.
     */
    fun getSecondsUntilTomorrowPush(): Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1) // Next day
        calendar.set(Calendar.HOUR_OF_DAY, 20) // 8 PM
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        return (calendar.time.time - Date().time) / 1000
    }

    fun getSecondsUntilWeeklyPush(): Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 7) // Next week
        calendar.set(Calendar.HOUR_OF_DAY, 20) // 8 PM
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        return (calendar.time.time - Date().time) / 1000
    }
}
