package schedulers;

import io.reactivex.rxjava3.core.Scheduler;

/** Background threads for the app's Rx chains. */
public final class AnalyticsUtils {

    private AnalyticsUtils() {
    }

    public static Scheduler io() {
        return io.reactivex.rxjava3.schedulers.Schedulers.io();
    }
}
