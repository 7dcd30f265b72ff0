/*
 * Base presenter that holds its view through a weak reference, so the presenter does not keep the
 * view alive. attachView must run before getView returns anything; after detachView, or once the
 * view is garbage-collected, getView returns null. The context field stays null until setContext
 * is called.
 */
package app.presenter;

import android.content.Context;

import com.ralsato.account.R;
import com.ralsato.common_base.BaseContract;
import com.ralsato.common_base.LoadingHost;
import com.ralsato.common_utils.net.NetworkUtils2;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.events.UiEvents;

public abstract class BasePresenter<T extends LoadingHost> implements BaseContract {

    public Context context;
    public WeakReference<T> viewRef;

    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public void attachView(T mView) {
        viewRef = new WeakReference<>(mView);
    }

    public void detachView() throws IOException {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * Returns null instead of throwing, so callers must null-check.
     */
    public T getView() {
        if (isViewAttached()) {
            return viewRef.get();
        }
        return null;
    }

    /**
     * When the network is down and a view is attached, shows a no-network toast and dismisses the
     * loading indicator before returning false; with no view, it only returns false.
     */
    public boolean isNetworkAvailable() {
        if (NetworkUtils2.isNetworkAvailable()) {
            return true;
        }
        if (getView() != null) {
            UiEvents.showToastRes(R.string.error_no_network);
            getView().dismissLoading();
        }
        return false;
    }
    public void setContext(Context context) {
        this.context = context;
    }
}
