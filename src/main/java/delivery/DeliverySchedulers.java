package delivery;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

/** Where scan results are delivered: the main thread. */
public final class DeliverySchedulers {

    private DeliverySchedulers() {
    }

    public static Scheduler resultScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
