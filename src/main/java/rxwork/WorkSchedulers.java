package rxwork;

import io.reactivex.rxjava3.core.Scheduler;

/** Background threads for the app's Rx chains. */
public final class WorkSchedulers {

    private WorkSchedulers() {
    }

    public static Scheduler background() {
        return io.reactivex.rxjava3.schedulers.Schedulers.io();
    }
}
