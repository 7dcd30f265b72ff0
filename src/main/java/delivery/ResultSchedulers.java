package delivery;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

/** Where the account requests deliver their results: the main thread. */
public final class ResultSchedulers {

    private ResultSchedulers() {
    }

    public static Scheduler callback() {
        return AndroidSchedulers.mainThread();
    }
}
