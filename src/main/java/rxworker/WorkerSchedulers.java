package rxworker;

import io.reactivex.rxjava3.core.Scheduler;

/** Background threads for the app's Rx chains. */
public final class WorkerSchedulers {

    private WorkerSchedulers() {
    }

    public static Scheduler computationScheduler() {
        return io.reactivex.rxjava3.schedulers.Schedulers.computation();
    }

    public static Scheduler ioScheduler() {
        return io.reactivex.rxjava3.schedulers.Schedulers.io();
    }
}
