package rx;

import io.reactivex.rxjava3.core.Scheduler;

/** The schedulers the dialogs observe on. */
public final class SchedulerUtils {
    private SchedulerUtils() {
    }

    /** The Android main-thread scheduler. */
    public static Scheduler mainThread() {
        return io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
    }
}
