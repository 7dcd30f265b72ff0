package workers;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Where media scans and preloads run: RxJava's io pool. */
public final class WorkSchedulers {

    private WorkSchedulers() {
    }

    public static Scheduler scanScheduler() {
        return Schedulers.io();
    }

    public static Scheduler preloadScheduler() {
        return Schedulers.io();
    }
}
