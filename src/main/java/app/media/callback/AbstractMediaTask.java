/*
 * Coordinates one media job that several workers finish in parts. reset sets pendingCount to 3 and
 * clears the cancelled flag. fail cancels the job and reports onError only when the count reaches
 * zero. finish reports onComplete with full progress, or onError(null) once cancelled.
 * reportProgress forwards progress only while not cancelled, and the synchronized methods share
 * one lock.
 */
package app.media.callback;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 媒体数据处理任务
 */

public abstract class AbstractMediaTask {
    /**
     * 取消后完成时不回调 onComplete,改为回调 onError
     */
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final AtomicInteger pendingCount = new AtomicInteger();


    /**
     * Also marks the task cancelled, so a later finish reports an error. Only the call that brings
     * pendingCount to zero fires onError.
     */
    public synchronized final void fail(@Nullable Exception e) {
        cancelled.compareAndSet(false, true);
        if (decrementPending() == 0) {
            onError(e);
        }
    }

    /**
     * 剩余待完成数减一
     */
    public synchronized final int decrementPending() {
        return pendingCount.decrementAndGet();
    }


    /**
     * 重置
     */
    public synchronized final void reset() {
        pendingCount.set(3);
        cancelled.set(false);
        onReset();
    }

    public synchronized final void finish(File file) {
        if (!cancelled.get()) {
            onProgress(1f);
            onComplete(file);
        } else {
            onError(null);
        }
    }

    public final void cancel() {
        cancelled.set(true);
    }

    /**
     * 失败回调
     */
    public abstract void onError(@Nullable Exception e);


    /**
     * 完成
     */
    public abstract void onComplete(final File file);

    /**
     * 进度
     *
     * @param progress 0~1
     */
    public abstract void onProgress(float progress);

    public final void reportProgress(float progress) {
        if (!cancelled.get()) {
            onProgress(progress);
        }
    }

    public abstract void onSeek(long time);

    /**
     * 重置
     */
    public abstract void onReset();
}
