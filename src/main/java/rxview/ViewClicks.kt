package rxview

import android.view.View
import io.reactivex.Observable

/** A view's clicks as an Observable: each click is emitted; disposing removes the click listener. */
object ViewClicks {
    @JvmStatic
    fun clicks(view: View): Observable<Unit> = Observable.create { emitter ->
        view.setOnClickListener { if (!emitter.isDisposed) emitter.onNext(Unit) }
        emitter.setCancellable { view.setOnClickListener(null) }
    }
}
