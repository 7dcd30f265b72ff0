/*
 * Runs a subclass's onLoop over and over on its own thread, started by start() and ended by
 * stop(), then calls onShutdown once when the loop exits for any reason. The isStopped flag and
 * the thread field are changed under the object's lock. The shutdown flag is false only between
 * the start of run() and the end of its cleanup.
 */
package com.mi.milink.core.connection.io;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseLoopThread implements Runnable {
    private static final String TAG = "BaseLoopThread";
    private final String threadName;
    private final boolean isDaemon;
    private volatile Thread thread = null;
    /**
     * Starts true, so an object that was never started reads as shut down.
     */
    private final AtomicBoolean shutdown = new AtomicBoolean(true);
    private volatile boolean isStopped = true;

    public String getThreadName() {
        return threadName;
    }

    public boolean isShutdown() {
        return shutdown.get();
    }

    public BaseLoopThread(@NonNull final String threadName) {
        this(threadName, false);
    }

    public BaseLoopThread(@NonNull final String threadName, final boolean daemon) {
        this.threadName = threadName;
        isDaemon = daemon;
    }

    public void onShutdown() throws Exception {

    }

    public abstract void onLoop() throws Exception;

    @Override
    public final void run() {
        try {
            // Cleared here rather than in start(), so isShutdown stays true until the new thread
            // has actually entered run().
            shutdown.getAndSet(false);
            while (true) {
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
                // Set by stop(). It is checked as well as the interrupt flag because onLoop may
                // catch an interrupt and clear it.
                if (isStopped) {
                    break;
                }
                onLoop();
            }
        } catch (Throwable loopError) {
            // ignore it, but mark this run as stopped so a later start() can run again
            synchronized (this) {
                // Only the thread still registered resets the state. A newer thread already
                // installed by stop() and start() is left alone.
                if (thread == Thread.currentThread()) {
                    isStopped = true;
                    thread = null;
                }
            }
        } finally {
            //回收资源
            try {
                onShutdown();
            } catch (Throwable shutdownError) {
                // ignore it
            }
            //设置线程已经结束
            shutdown.getAndSet(true);
        }

    }

    /**
     * 启动线程
     */
    public void start() {
        synchronized (this) {
            // A second start() while running does nothing. stop() clears the thread field, so a
            // new thread can start while the old one is still in its onShutdown.
            if (isStopped) {
                //启动线程
                thread = new Thread(this, getThreadName());
                if (isDaemon) {
                    thread.setDaemon(true);
                }
                isStopped = false;
                thread.start();
            }
        }
    }

    /**
     * 结束线程
     */
    public void stop() {
        synchronized (this) {
            if (thread != null) {
                isStopped = true;
                thread.interrupt();
                thread = null;
            }
        }
    }
}
