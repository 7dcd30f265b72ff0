/*
 * Runs TWork directly, outside WorkManager, with hand-built WorkerParameters, and reads what it
 * posts through Robolectric's notification shadow. Before each test MMKV is initialized and
 * AutoOperation.userInfo is saved and cleared; after each test the saved value is put back. One
 * test registers a channel whose data load succeeds and expects the push text in a notification.
 * The other registers no channel and expects no notification but still a success result.
 */
package com.ralsato.autooperation

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.DelegatingWorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.tencent.mmkv.MMKV
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The discount push worker: it shows the push once the channel has loaded the user's data. */
@RunWith(RobolectricTestRunner::class)
class TWorkTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A shadow of the real notification service, so posted notifications can be read back by id.
     */
    private val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun runWork(push: String): ListenableWorker.Result {
        val input = Data.Builder().putString(TWork.PUSH_STR_KEY, push).build()
        val executor = Executors.newSingleThreadExecutor()
        // Built by hand with the push text as input, no tags, a run attempt and generation of 0,
        // and one single-thread executor serving as both the background and the task executor. The
        // progress and foreground updaters throw if the worker calls them.
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, Dispatchers.Default, WorkManagerTaskExecutor(executor),
            DelegatingWorkerFactory(),
            { _, _, _ -> throw UnsupportedOperationException() },
            { _, _, _ -> throw UnsupportedOperationException() }
        )
        // doWork runs on the calling thread and returns its result directly, so the assertions can
        // follow at once.
        return TWork(context, params).doWork()
    }

    /**
     * loaded decides which callback loadUpdateUserData invokes; discounts are always null and tag
     * updates do nothing.
     */
    private fun channel(loaded: Boolean) = object : ChannelAutoOperation {
        override fun loadUpdateUserData(onSuccess: Function0<Unit>, onFailed: Function0<Unit>) {
            if (loaded) onSuccess() else onFailed()
        }

        override fun findDiscount(tagsMap: Map<String, TagConfig>, configBean: RemoteBean?, isDiscountPayFlag: Boolean, discountLevel: Int): Configs.PackageDiscount? = null
        override fun resolveDiscount(tagsMap: Map<String, TagConfig>, configBean: RemoteBean?): Configs.PackageDiscount? = null
        override fun updateTags(tagsMap: Map<String, TagConfig>, localBean: StabilityMarker?) {}
    }

    /** The channel an earlier test's app start set, put back after the test: the membership page reads it. Each test starts with none. */
    private var found: ChannelAutoOperation? = null

    /** The app's startup initializes MMKV before any worker runs. */
    @Before
    fun initStore() {
        MMKV.initialize(context)
        // Keeps the current channel and clears it, so each test starts with no channel set.
        found = AutoOperation.userInfo.also { AutoOperation.userInfo = null }
    }

    @After
    fun clearChannel() {
        AutoOperation.userInfo = found
    }

    @Test
    fun loadedUserGetsThePushWithItsText() {
        // Registers a channel whose user data load succeeds before the worker runs.
        AutoOperationManager.setOperation(channel(loaded = true))
        assertEquals(ListenableWorker.Result.success(), runWork("Half price today"))
        // The notification is looked up by TWork's own id, and its text must equal the push string
        // given as input.
        val shown = notifications.getNotification(TWork.NOTIFICATION_ID)
        assertEquals("Half price today", shown.extras.getString(NotificationCompat.EXTRA_TEXT))
    }

    @Test
    fun noChannelShowsNothingAndStillSucceeds() {
        // No channel is registered here: the worker shows nothing yet still returns success.
        assertEquals(ListenableWorker.Result.success(), runWork("Half price today"))
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
