package mainthread;

import io.reactivex.rxjava3.core.Scheduler;

/** The main thread for the app's Rx chains. */
public final class MainSchedulers {

    private MainSchedulers() {
    }

    public static Scheduler main() {
        return io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
    }

    public static Scheduler mainScheduler() {
        return io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
    }

    public static Scheduler mainThread() {
        return io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
    }
}
