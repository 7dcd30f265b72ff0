// Stand-in for the CC component bus library (com.billy.android:cc), served by no registry.
// Components register by name; a call names a component and an action, carries parameters, and
// gets a CCResult either returned (call) or passed to a callback on the main thread (callAsync).
// A component that answers later sends its result with CC.sendCCResult(callId, result).
package com.billy.cc.core.component;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CC {
    /** How long a synchronous call off the main thread waits for a result sent later. */
    static final long SYNC_TIMEOUT_MS = 1000;

    private static final Map<String, IComponent> COMPONENTS = new ConcurrentHashMap<>();
    private static final Map<String, CC> RUNNING = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static Application application;
    private static boolean debug;
    private static boolean verboseLog;

    private final String componentName;
    private final String actionName;
    private final Map<String, Object> params;
    private final Context context;
    private final String callId;
    private final CountDownLatch finished = new CountDownLatch(1);
    private volatile CCResult result;
    private IComponentCallback callback;

    private CC(Builder builder) {
        componentName = builder.componentName;
        actionName = builder.actionName;
        params = builder.params;
        context = builder.context != null ? builder.context : getApplication();
        callId = componentName + ":" + actionName + ":" + NEXT_ID.incrementAndGet();
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        try {
            // The process's application (in a test run, the current test's); init()'s as a fallback.
            Application current = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return current != null ? current : application;
        } catch (ReflectiveOperationException ignored) {
            return application;
        }
    }

    public static void enableDebug(boolean enable) {
        debug = enable;
    }

    public static void enableVerboseLog(boolean enable) {
        verboseLog = enable;
    }

    public static void registerComponent(IComponent component) {
        COMPONENTS.put(component.getName(), component);
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    public static Builder obtain(String componentName) {
        return obtainBuilder(componentName);
    }

    /** Delivers the result of a running call; results for calls that ended already are dropped. */
    public static void sendCCResult(String callId, CCResult result) {
        if (callId == null) return;
        CC cc = RUNNING.remove(callId);
        if (cc != null) cc.finish(result);
    }

    public String getComponentName() {
        return componentName;
    }

    public String getActionName() {
        return actionName;
    }

    public String getCallId() {
        return callId;
    }

    public Context getContext() {
        return context;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamItem(String key) {
        return (T) params.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamItem(String key, T defaultValue) {
        Object value = params.get(key);
        return value == null ? defaultValue : (T) value;
    }

    /**
     * Runs the component on this thread. A result sent later is waited for up to SYNC_TIMEOUT_MS,
     * except on the main thread, which is never blocked (the later result could not arrive).
     */
    public CCResult call() {
        start();
        if (result == null && Looper.myLooper() != Looper.getMainLooper()) {
            try {
                finished.await(SYNC_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (result == null) {
            RUNNING.remove(callId);
            return CCResult.error(CCResult.CODE_ERROR_TIMEOUT, "no result in time");
        }
        return result;
    }

    /** Runs the component on the main thread; the callback, if any, gets the result there. */
    public String callAsync(IComponentCallback callback) {
        this.callback = callback;
        new Handler(Looper.getMainLooper()).post(this::start);
        return callId;
    }

    public String callAsync() {
        return callAsync(null);
    }

    private void start() {
        IComponent component = COMPONENTS.get(componentName);
        if (component == null) {
            finish(CCResult.error(CCResult.CODE_ERROR_NO_COMPONENT_FOUND, "no component " + componentName));
            return;
        }
        RUNNING.put(callId, this);
        boolean resultLater = component.onCall(this);
        if (!resultLater && RUNNING.containsKey(callId)) sendCCResult(callId, CCResult.defaultNullResult());
    }

    private void finish(CCResult ccResult) {
        if (result != null) return;
        result = ccResult;
        finished.countDown();
        IComponentCallback cb = callback;
        if (cb != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) cb.onResult(this, ccResult);
            else new Handler(Looper.getMainLooper()).post(() -> cb.onResult(this, ccResult));
        }
    }

    // The names below are the ones the payment, membership and account code still calls for the members above.

    public static Builder ʻʿ(String componentName) {
        return obtainBuilder(componentName);
    }

    public CCResult ˎ() {
        return call();
    }

    public String ˑ(IComponentCallback callback) {
        return callAsync(callback);
    }

    public static class Builder {
        private final String componentName;
        private String actionName;
        private final Map<String, Object> params = new HashMap<>();
        private Context context;

        private Builder(String componentName) {
            this.componentName = componentName;
        }

        public Builder setActionName(String actionName) {
            this.actionName = actionName;
            return this;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public CC build() {
            return new CC(this);
        }

        public Builder ˊ(String actionName) {
            return setActionName(actionName);
        }

        public CC ʿ() {
            return build();
        }
    }
}
