package app.feedback.internal;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * 流程：先调用 BrowserLauncher.open，再尝试执行委托；
 * 委托抛出的 Exception 被忽略；
 * 委托为 null → 跳过调用直接 return null。
 */
public class GuardedCallable implements Callable {
    public final Callable delegate;

    public GuardedCallable(Callable delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object call() {
        Context appCtx = FeedbackConfig.getAppContext();
        String url = FeedbackConfig.buildRequestUrl();
        // Opening the browser does not depend on the delegate, so it still happens when the
        // delegate is null or throws.
        BrowserLauncher.openUrl(appCtx, url);
        try {
            if (delegate != null) {
                delegate.call();
            }
        } catch (Exception e) {
            // 委托的异常被有意忽略
        }
        // Always returns null; the delegate's own return value is dropped.
        return null;
    }
}
