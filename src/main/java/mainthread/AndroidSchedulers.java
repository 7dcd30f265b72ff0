package mainthread;

import io.reactivex.rxjava3.core.Scheduler;

/** The main thread for the app's Rx chains. */
public final class AndroidSchedulers {

    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        return io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
    }
}
