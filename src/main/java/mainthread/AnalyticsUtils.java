package mainthread;

import io.reactivex.rxjava3.core.Scheduler;

/** The main thread for the app's Rx chains. */
public final class AnalyticsUtils {

    private AnalyticsUtils() {
    }

    public static Scheduler mainThread() {
        return io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
    }
}
