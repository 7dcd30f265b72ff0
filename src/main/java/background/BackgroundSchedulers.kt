package background

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** Background thread for the cutout brush's Rx commit chain. */
object BackgroundSchedulers {
    @JvmStatic
    fun io(): Scheduler = Schedulers.io()
}
