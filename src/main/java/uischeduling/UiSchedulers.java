package uischeduling;

import io.reactivex.rxjava3.core.Scheduler;

/** The main thread for the app's Rx chains. */
public final class UiSchedulers {

    private UiSchedulers() {
    }

    public static Scheduler main() {
        return io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
    }
}
