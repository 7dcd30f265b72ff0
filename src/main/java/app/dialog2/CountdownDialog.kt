/*
 * A dialog that shows one auto-fitting text view and closes itself after a delay. Builder hides
 * every other view of the shared layout, applies an optional text style, wraps the layout in a
 * transparent-background Dialog and registers the result with the factory. Each show starts an
 * RxJava timer that reports back to this dialog as its Observer; when the last pending timer ends,
 * the dialog dismisses itself.
 */
package app.dialog2

import android.app.Dialog
import androidx.annotation.StringRes
import com.ralsato.common_ui.R
import com.ralsato.common_ui.autofit.AutoFitTextView
import com.ralsato.common_ui.databinding.DialogSuperBinding
import com.ralsato.common_ui.dialog.DialogBuildFactory
import app.dialog.BindingDialog
import dialog.builder.TextStyleBuilder
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class CountdownDialog(build: Builder, dialog: Dialog) :
    BindingDialog<DialogSuperBinding, Dialog>(build, dialog), Observer<Any> {

    val textView = build.textView

    private var intervalMillis: Long = 2000L
    private var disposable: Disposable? = null

    // Number of timers still running; the dialog is dismissed when the last one ends
    private val pendingCount = AtomicInteger(0)

    override fun showSafely() {
        super.showSafely()
        // Each call adds one more timer, so a repeated show keeps the dialog open until every
        // timer has ended.
        scheduleTick(intervalMillis)
    }

    fun onTick(left:Long) {

    }
    fun setTextRes(@StringRes textRes:Int){
        textView.setText(textRes)
    }
    fun setText(text: String){
        textView.text = text
    }
    override fun onSubscribe(d: Disposable) {
        // Only the latest subscription is kept, so render can cancel only the most recent timer.
        disposable = d
    }

    override fun onNext(t: Any) {
        // Observable.timer emits a single 0L and then completes.
        onTick((t as Number).toLong())
    }

    override fun onError(e: Throwable) {
        // An error counts as a finished timer, so it cannot leave the dialog open.
        if (pendingCount.decrementAndGet() == 0) {
            dismissIfShowing()
        }
    }

    override fun onComplete() {
        if (pendingCount.decrementAndGet() == 0) {
            dismissIfShowing()
        }
    }

    fun setInterval(ms:Long){
        intervalMillis = ms
        // The new delay applies only to the timer started here. With a 2000 ms timer running,
        // setInterval(500) adds a 500 ms timer, and the dialog still closes at about 2000 ms.
        showSafely()
    }
    fun scheduleTick(delayMillis: Long) {
        // The count is raised before subscribing, so it is at least 1 before the timer can finish.
        pendingCount.getAndIncrement()
        Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this)
    }

    override fun render() {
        dismissIfShowing()
        if (disposable?.isDisposed == false) disposable?.dispose()
        builder.onDismiss()
    }

    class Builder(binding: DialogSuperBinding, private val factory: DialogBuildFactory) :
        BindingDialog.Builder<DialogSuperBinding, Dialog>(binding) {

        val textView: AutoFitTextView = binding.tvSimple

       private var presenter: TextStyleBuilder<Builder>? = null

        fun createPresenter(): TextStyleBuilder<Builder> {
            return TextStyleBuilder(this).also {
                presenter = it
            }
        }


        /**
         * The style is applied only if createPresenter was called before build.
         */
        override fun configure(dialog: Dialog) {
            onShow()
            presenter?.applyTo(textView)
            dialog.setContentView(binding.root)
        }

        override fun onShow() {
            showViews(textView)
            hideViews(
                binding.ivClose,
                binding.tvTitle,
                binding.rvTextList,
                binding.tvConfirm,
                binding.tvBottomPrompt
            )
        }

        override fun onDismiss() {
           presenter?.refreshSpan()
        }

        override fun provideDialog(): Dialog {
            return Dialog(binding.root.context).apply {
                window?.setBackgroundDrawableResource(R.color.transparent)
            }
        }

        override fun build(): CountdownDialog {
            // configure runs on the raw Dialog before the CountdownDialog wraps it.
            return CountdownDialog(this, provideDialog().apply { configure(this) }).apply {
                factory.setController(this)
            }
        }

    }
}
