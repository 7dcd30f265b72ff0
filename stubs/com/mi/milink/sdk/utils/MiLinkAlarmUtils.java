// Stand-in for the MiLink SDK's alarm helper (com.mi.milink.sdk.utils.MiLinkAlarmUtils), which no registry
// serves: an alarm is a delayed message on the main looper (no AlarmManager), told to every registered listener.
package com.mi.milink.sdk.utils;

import android.app.PendingIntent;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class MiLinkAlarmUtils {
    public interface AlarmListener {
        void onAlarm(long sessionId, int requestCode, PendingIntent pendingIntent);
    }

    private static final Set<AlarmListener> listeners = new CopyOnWriteArraySet<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Map<Integer, Object> tokens = new ConcurrentHashMap<>();

    private MiLinkAlarmUtils() {
    }

    public static void registerAlarmReceiveListener(AlarmListener listener) {
        listeners.add(listener);
    }

    public static void unregisterAlarmReceiveListener(AlarmListener listener) {
        listeners.remove(listener);
    }

    public static void start(int id, long delayMs) {
        handler.postAtTime(() -> {
            for (AlarmListener l : listeners) l.onAlarm(id, id, null);
        }, token(id), android.os.SystemClock.uptimeMillis() + delayMs);
    }

    public static void stop(int id) {
        handler.removeCallbacksAndMessages(token(id));
    }

    private static Object token(int id) {
        return tokens.computeIfAbsent(id, k -> new Object());
    }
}
