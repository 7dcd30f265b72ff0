package schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

/** Threads for the app's Rx chains: background work. */
public final class BackgroundSchedulers {

    private BackgroundSchedulers() {
    }

    public static Scheduler io() {
        return io.reactivex.rxjava3.schedulers.Schedulers.io();
    }

    public static Scheduler ioScheduler() {
        return io.reactivex.rxjava3.schedulers.Schedulers.io();
    }
}
