package reactivemain;

import io.reactivex.rxjava3.core.Scheduler;

/** The main thread for the app's Rx chains. */
public final class ReactiveMainSchedulers {

    private ReactiveMainSchedulers() {
    }

    public static Scheduler main() {
        return io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
    }
}
