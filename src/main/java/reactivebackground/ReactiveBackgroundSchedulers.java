package reactivebackground;

import io.reactivex.rxjava3.core.Scheduler;

/** Background threads for the app's Rx chains. */
public final class ReactiveBackgroundSchedulers {

    private ReactiveBackgroundSchedulers() {
    }

    public static Scheduler background() {
        return io.reactivex.rxjava3.schedulers.Schedulers.io();
    }
}
