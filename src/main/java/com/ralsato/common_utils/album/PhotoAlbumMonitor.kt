/*
 * Keeps one album monitor per process, tied to an activity's lifecycle. On ON_CREATE it registers
 * a content observer on its own HandlerThread, and media changes arrive at onLoaded. A burst of
 * changes is collapsed by a Timer into one reload two seconds after the last change. The reload
 * refreshes AlbumLoader's folders and then notifies the outside listener. ON_DESTROY clears the
 * shared instance, stops observing and quits the thread.
 */
package com.ralsato.common_utils.album

import android.os.Handler
import android.os.HandlerThread
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic

/**
 * 应用内的相册变化监听器，媒体库变化后会重新加载相册数据
 */
internal class PhotoAlbumMonitor private constructor(private val activity: AppCompatActivity) : LifecycleObserver, LoadCallback {

    companion object {
        @JvmStatic
        fun peekInstance(): PhotoAlbumMonitor? {
            return instance
        }

        @JvmStatic
        fun getOrCreate(activity: AppCompatActivity): PhotoAlbumMonitor {
            val pamInstance = instance
            if (pamInstance != null) {
                return pamInstance
            }
            synchronized(PhotoAlbumMonitor::class.java) {
                val pamInstanceDCL = instance
                if (pamInstanceDCL != null) {
                    return pamInstanceDCL
                }
                // The activity argument is used only when creating; later calls return the monitor
                // bound to the first activity.
                return PhotoAlbumMonitor(activity).also { instance = it }
            }
        }

        private var instance: PhotoAlbumMonitor? = null
    }

    private val registered = AtomicBoolean()
    private val destroyed = AtomicBoolean()
    private val timerTask by lazy { createTimerTask() }
    private val timer by lazy { Timer() }
    private var albumChangeListener: LoadCallback? = null

    init {
        // A lifecycle observer added late still receives the events up to the current state, so
        // onCreate runs even if the activity is already created.
        activity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        startMonitoring()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        instance = null
        destroyed.set(true)
        albumChangeListener = null
        stopMonitoring()
        handlerThread.quitSafely()
    }

    /**
     * 媒体库变化时触发，延迟后重新加载相册数据
     */
    override fun onLoaded() {
        // First change starts the task; later ones restart its delay. Changes at 0 ms and 1500 ms
        // give one reload at about 3500 ms.
        if (timer.currentTask == null) {
            timer.startTask(timerTask)
        } else {
            timer.restart()
        }
    }

    fun getAlbumChangeListener(): LoadCallback? {
        return albumChangeListener
    }

    fun setAlbumChangeListener(listener: LoadCallback?) {
        // The monitor as its own listener would call onLoaded after each reload and reload
        // forever.
        require(listener !is PhotoAlbumMonitor) { "onAlbumChangeListener can not is PhotoAlbumMonitor" }
        albumChangeListener = listener
    }

    private fun createTimerTask(): Timer.Task {
        return timer.createTask(2000, onMainThread = false, task = { getAlbums() })
    }

    private fun getAlbums() {
        // The timer task can still fire after destroy, so it is skipped here.
        if (destroyed.get()) return
        val albumLoader = AlbumLoader.getInstance()
        albumLoader.loadFolderData(activity)
            .subscribe({ folders ->
                albumLoader.updateFolders(folders)
                // Errors go to the empty handler, so a failed load leaves the listener unnotified.
                albumChangeListener?.onLoaded()
            }, {})
    }

    private lateinit var handlerThread: HandlerThread
    private lateinit var handler: Handler
    private lateinit var contentObserver: PhotoAlbumContentObserver

    private fun startMonitoring() {
        // Only the first ON_CREATE creates the thread and registers.
        if (registered.compareAndSet(false, true)) {
            handlerThread = HandlerThread("PhotoAlbumMonitor")
            handlerThread.start()
            handler = Handler(handlerThread.looper)
            contentObserver = PhotoAlbumContentObserver(this, handler)
            contentObserver.registerObservers(activity)
        }
    }

    /**
     * 停止监听媒体库变化，仅在已开始监听时生效
     */
    fun stopMonitoring() {
        if (registered.compareAndSet(true, false)) {
            contentObserver.unregisterObservers(activity)
        }
    }
}
