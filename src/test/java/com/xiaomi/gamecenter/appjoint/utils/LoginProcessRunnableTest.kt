package com.xiaomi.gamecenter.appjoint.utils

import android.app.Activity
import com.xiaomi.gamecenter.appjoint.OnLoginProcessListener
import com.xiaomi.gamecenter.appjoint.protocol.ServiceToken
import com.xiaomi.gamecenter.appjoint.ui.ActionTransfor
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/**
 * The account login that SDKSubscribeUtil.startAccountLogin runs: the sign-in answer (here the
 * stand-in's refusal) reaches the listener. In the legacy looper mode a post from the main thread
 * runs at once, so the answer comes before the runnable starts to wait.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.LEGACY)
class LoginProcessRunnableTest {
    @Test
    fun anAnswerThatComesBeforeTheWaitStillReachesTheListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // A saved token: its uid and openId are numbers, as the login reads them.
        TokenUtils.saveToken(activity, ServiceToken.saveFromJson("{\"\":\"5\"}", AccountType.AccountType_MI), "7")
        val main = Thread.currentThread()
        val stuck = AtomicBoolean()
        val watchdog = Thread {
            try {
                Thread.sleep(3000)
                stuck.set(true)
                main.interrupt()
            } catch (e: InterruptedException) {
            }
        }
        watchdog.start()
        var code: Int? = null
        LoginProcessRunnable(activity, "quan", OnLoginProcessListener { c, _ -> code = c }).run()
        watchdog.interrupt()
        watchdog.join()
        Thread.interrupted()
        assertFalse("the login waited for an answer that had already come", stuck.get())
        assertEquals(ActionTransfor.REFUSED, code)
    }
}
