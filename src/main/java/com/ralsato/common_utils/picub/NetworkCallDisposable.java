/*
 * Disposable that wraps the upstream Disposable of a network call, logs each cancellation and
 * records whether the call ended by timeout. Every method that reads or changes the upstream or
 * the disposed flag locks on this object, so a setUpstream and a dispose from different threads
 * run one after the other.
 */
package com.ralsato.common_utils.picub;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.Unit;

import analytics.LoggerKt;

import org.jetbrains.annotations.NotNull;
import v6.u5d9;

@StabilityInferred(parameters = 0)
public final class NetworkCallDisposable implements Disposable {
    @u5d9
    public Disposable upstream;
    @NotNull
    public AtomicBoolean disposed = new AtomicBoolean();
    public boolean timedOut;
    public static final int $stable = 8;

    @u5d9
    public final Disposable getUpstream() {
        return upstream;
    }

    public final boolean isTimeout() {
        return timedOut;
    }

    /**
     * If dispose already ran, the new upstream is disposed at once, so a call attached after
     * cancellation does not keep running.
     */
    public final void setUpstream(@u5d9 Disposable disposable) {
        synchronized (this) {
            this.upstream = disposable;
            if (disposed.get() && disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    public final void setTimeout(boolean value) {
        timedOut = value;
    }

    /**
     * Logs on every call, repeats included, with a label chosen by timedOut. compareAndSet lets
     * only the first call dispose the upstream.
     */
    @Override
    public void dispose() {
        synchronized (this) {
            String type = timedOut ? "超时" : "手动取消";
            LoggerKt.logMessages("NetworkApiCallStatistics", "piCut", "失败");
            LoggerKt.logMessages("NetworkApiCallStatistics", "piCut", "失败", type);

            boolean firstDispose = disposed.compareAndSet(false, true);
            if (firstDispose) {
                Disposable disposable = this.upstream;
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }

            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public boolean isDisposed() {
        synchronized (this) {
            return disposed.get();
        }
    }

    /**
     * timedOut is set before dispose so that its log picks the timeout label; the nested lock on
     * this object is reentrant.
     */
    public final void timeoutAndDispose() {
        synchronized (this) {
            timedOut = true;
            dispose();
            Unit unit = Unit.INSTANCE;
        }
    }
}
