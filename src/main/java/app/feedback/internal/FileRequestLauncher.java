/*
 * Starts background requests. Each call builds a parameter map from the app key, with
 * FeedbackConfig.getContactUrl sent under "deviceId", wraps a callback, and runs the request task
 * on a new thread, so results arrive off the calling thread.
 */
package app.feedback.internal;

import app.record.RecordSource;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class FileRequestLauncher {

    /**
     * Requests the unread count; the result goes through UnreadCountCallback to recordSource.
     */
    public void fetchUnreadCount(RecordSource recordSource) {
        UnreadCountCallback callback = new UnreadCountCallback(this, recordSource);
        Map<String, String> params = new HashMap<>();
        params.put("appkey", FeedbackConfig.getAppKey());
        params.put("deviceId", FeedbackConfig.getContactUrl());
        new Thread(new UnreadCountTask(this, params, callback)).start();
    }

    /**
     * Sends a fixed status of "0". The result goes to one of the two callables through
     * StatusRequestCallback on the request thread.
     */
    public void fetchStatus(Callable successCallback, Callable errorCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", FeedbackConfig.getAppKey());
        params.put("status", "0");
        params.put("deviceId", FeedbackConfig.getContactUrl());
        StatusRequestCallback callback = new StatusRequestCallback(this, successCallback, errorCallback);
        new Thread(new ConfigFetchRunnable(this, params, callback)).start();
    }
}
