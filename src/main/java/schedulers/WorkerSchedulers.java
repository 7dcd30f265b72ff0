package schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

/** Threads for the app's Rx chains: the worker and the main thread. */
public final class WorkerSchedulers {

    private WorkerSchedulers() {
    }

    public static Scheduler worker() {
        return io.reactivex.rxjava3.schedulers.Schedulers.computation();
    }

    public static Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}
