/*
 * A WorkManager job that posts one discount push notification. doWork passes two callbacks to the
 * user-info object from AutoOperation, and both lead to showPushNotification. That method drops
 * the push if its discount name no longer matches the current package discount. Otherwise it makes
 * sure the channel exists, posts a notification that opens a deep link and reports the push text.
 * The input data supplies the push text and an optional discount name under the companion keys.
 */
package com.ralsato.autooperation

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.AppUtils
import com.ralsato.common_ui.R

class TWork(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    /**
     * Kept so the companion functions can reach this worker's context through the instance passed
     * to them.
     */
    var context = context


    companion object {
        const val PUSH_STR_KEY = "push_str"
        const val DISCOUNT_NAME_KEY = "discount_name"
        const val PUSH_CHANNEL_ID = "push_discount"
        /**
         * This ID is fixed, so a new push replaces an earlier one still on screen instead of
         * stacking.
         */
        const val NOTIFICATION_ID = 1005
        
        
        private fun showPushNotification(work: TWork) {
            // Skip the push when it was scheduled for a different discount than the current one
            val packageDiscount = AutoOperation.getPackageDiscount()
            // The push goes ahead if there is no current package discount or no discount name in
            // the input; it is dropped only when both exist and differ.
            if (packageDiscount != null) {
                val inputDiscountName = work.inputData.getString(DISCOUNT_NAME_KEY)
                if (inputDiscountName != null && inputDiscountName != packageDiscount.discountName) {
                    return
                }
            }
            val resultIntent = Intent(Intent.ACTION_VIEW, Uri.parse("knockout://vippage"))
            // The "from" extra is the push text plus a fixed suffix; a missing text becomes the
            // string "null" plus the suffix.
            resultIntent.putExtra("from", "${work.inputData.getString(PUSH_STR_KEY)}通知")
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // From Android 12, a PendingIntent must declare its mutability. Request code 0 is
            // reused, so FLAG_UPDATE_CURRENT makes every version pick up the new extras.
            val resultPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(work.context,
                    0, resultIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            } else {
                PendingIntent.getActivity(work.context,
                    0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            }
            // This must run before notify, because on API 26 and up a notification posted to a
            // channel that doesn't exist is not shown.
            work.createNotificationChannel2()
            // Build and issue the notification.
            val mBuilder = NotificationCompat.Builder(work.context, PUSH_CHANNEL_ID)
                .setSmallIcon(AppUtils.getAppIconId())
                .setContentTitle(AppUtils.getAppName())
                .setContentText(work.inputData.getString(PUSH_STR_KEY))
                .setPriority(NotificationCompat.PRIORITY_HIGH).setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
            val notification = mBuilder.build()
            notification.flags = Notification.FLAG_AUTO_CANCEL
            val mNotificationManager =
                work.context.getSystemService(Context.NOTIFICATION_SERVICE) as (NotificationManager)
            mNotificationManager.notify(NOTIFICATION_ID, notification)
            // The push is reported only when push text was supplied, and only after the
            // notification is posted.
            work.inputData.getString(PUSH_STR_KEY)?.let {
                BitmapFileLoader.reportAutoOperation(it)
            }
        }

        private fun notifyDiscount(work: TWork){
            showPushNotification(work)
        }

        private fun notifyDiscountFallback(work: TWork){
            showPushNotification(work)
        }
    }
    /**
     * Any exception is printed and swallowed, and the result is always success, so WorkManager
     * never retries this run; if getUserInfo returns null, nothing is shown.
     */
    override fun doWork(): Result {
        try {
            AutoOperation.getUserInfo()?.execute({ notifyDiscount(this) }, { notifyDiscountFallback(this) })
        }catch (e:Exception){
            e.printStackTrace()
        }
        return Result.success()
    }

    fun createNotificationChannel2() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.auto_operation_push_channel_name)
            val descriptionText =
                context.getString(R.string.auto_operation_push_channel_descriptionText)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(PUSH_CHANNEL_ID, name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

}
