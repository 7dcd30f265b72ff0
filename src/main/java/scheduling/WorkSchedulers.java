package scheduling;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Background threads for the account requests. */
public final class WorkSchedulers {

    private WorkSchedulers() {
    }

    public static Scheduler background() {
        return Schedulers.io();
    }

    public static Scheduler worker() {
        return Schedulers.computation();
    }
}
