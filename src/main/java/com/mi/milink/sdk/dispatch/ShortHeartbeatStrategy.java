/*
 * Detects a dead short connection by arming an alarm for shortKeepAlive milliseconds and reporting
 * heartbeat death if that alarm fires before the timer is reset again. startHeartbeatEngine
 * registers the alarm listener and arms the first timer, resetDeadTimer rearms it on activity, and
 * stopHeartbeatEngine unregisters the listener and cancels the alarm. The started flag and
 * lastResetTime are atomics shared by these calls and by isHeartbeatTimeout, which checks the same
 * deadline by polling the elapsed-realtime clock.
 */
package com.mi.milink.sdk.dispatch;

import android.app.PendingIntent;
import android.os.SystemClock;

import com.mi.milink.core.heartbeat.BaseShortHeartbeatStrategy;
import com.mi.milink.log.MiLinkLog;
import com.mi.milink.sdk.utils.MiLinkAlarmUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class ShortHeartbeatStrategy extends BaseShortHeartbeatStrategy {
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final AtomicLong lastResetTime = new AtomicLong(0);

    public final MiLinkAlarmUtils.AlarmListener alarmReceiver = new MiLinkAlarmUtils.AlarmListener() {
        @Override
        public void onAlarm(long mSessionId, int mRequestCode, PendingIntent mPendingIntent) {
            // Alarms reach every registered listener, so only an alarm whose id matches this
            // strategy's alarm id triggers the timeout.
            if (mSessionId != getHeartbeatAlarmId()) {
                return;
            }
            TIMEOUT(ShortHeartbeatStrategy.this);
        }
    };

    public ShortHeartbeatStrategy(int id, int shortKeepAlive) {
        super(id, shortKeepAlive);
    }

    public static void TIMEOUT(ShortHeartbeatStrategy strategy) {
        strategy.notifyHeartbeatDead();
    }

    @Override
    public boolean isHeartbeatTimeout() {
        long lastTime = lastResetTime.get();
        // A zero lastResetTime means no timer has been armed yet, so it never counts as timed out;
        // e.g. a reset at 10000 with shortKeepAlive 5000 times out once the clock passes 15000.
        return started.get() && lastTime > 0 && SystemClock.elapsedRealtime() - lastTime > shortKeepAlive;
    }

    @Override
    public void resetDeadTimer() {
        long elapsedRealTime = SystemClock.elapsedRealtime();
        if (!started.get()) {
            return;
        }

        // Resets within one second of the previous one are dropped, so bursts of activity rearm
        // the alarm at most once per second.
        if (elapsedRealTime - lastResetTime.get() < 1000) {
            return;
        }

        MiLinkLog.get(getId()).i("MiLinkShortHeartbeatStrategy", "short connection timer reset.");

        lastResetTime.getAndSet(elapsedRealTime);
        // The old alarm is stopped before a new one is started, so only one deadline is pending
        // for this id.
        MiLinkAlarmUtils.stop(getHeartbeatAlarmId());
        MiLinkAlarmUtils.start(getHeartbeatAlarmId(), shortKeepAlive);
    }

    @Override
    public void startHeartbeatEngine() {
        if (!started.compareAndSet(false, true)) {
            return;
        }

        MiLinkLog.get(getId()).i("MiLinkShortHeartbeatStrategy", "short connection start heartbeat engine.");

        MiLinkAlarmUtils.registerAlarmReceiveListener(alarmReceiver);
        // Zeroing here lets the following resetDeadTimer pass the one-second throttle even when
        // the engine is restarted soon after an earlier reset.
        lastResetTime.set(0);
        resetDeadTimer();
    }

    @Override
    public void stopHeartbeatEngine() {
        if (!started.compareAndSet(true, false)) {
            return;
        }

        MiLinkLog.get(getId()).i("MiLinkShortHeartbeatStrategy", "short connection stop heartbeat engine.");

        MiLinkAlarmUtils.unregisterAlarmReceiveListener(alarmReceiver);
        MiLinkAlarmUtils.stop(getHeartbeatAlarmId());
    }

    public final int getHeartbeatAlarmId() {
        // The alarm id is derived from the client id, so strategies with different ids use
        // different alarms.
        return getId() + 101;
    }
}
