/*
 * Runs suspend tasks one at a time, in the order they were submitted, on the given scope. enqueue
 * adds a pooled Task to a locked list, and notifyQueue starts a drain coroutine only when the
 * running flag switches from false to true. That coroutine polls and runs tasks until the list is
 * empty, recycling each one into a small shared pool. It then clears the flag and rechecks the
 * list, so tasks added meanwhile are not stranded. replaceAndEnqueue discards waiting tasks but
 * leaves the one already running.
 */
package com.ralsato.material.utils

import androidx.core.util.Pools
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class TaskQueue(private val coroutineScope: CoroutineScope = GlobalScope) {

    private val tasks = LinkedList<Task>()
    private val running = AtomicBoolean()

    /**
     * 添加一个异步任务
     *  @param runnable 执行的任务
     */
    fun enqueue(coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default, runnable: suspend () -> Unit) {
        synchronized(tasks) { tasks.add(Task.Companion.obtain(coroutineDispatcher, runnable)) }
        notifyQueue()
    }

    /**
     * 丢弃未执行的任务，并执行当前任务
     */
    fun replaceAndEnqueue(coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default, runnable: suspend () -> Unit) {
        synchronized(tasks) { tasks.clear() }
        enqueue(coroutineDispatcher, runnable)
    }

    fun isIdle(): Boolean {
        return !running.get()
    }

    private fun notifyQueue() {
        // Only the caller that wins this swap starts a drain; other callers rely on the active
        // drain to poll their task.
        if (running.compareAndSet(false, true)) {
            val task = synchronized(tasks) { tasks.poll() }
            if (task == null) {
                running.set(false)
                // A task may arrive between the empty poll and the flag reset, so the list is
                // rechecked to make sure it still runs.
                if (synchronized(tasks) { tasks.isNotEmpty() }) notifyQueue()
                return
            }
            coroutineScope.launch(Dispatchers.Default) {
                try {
                    var innerTask = task
                    while (innerTask != null) {
                        innerTask.run()
                        innerTask.recycle()
                        // The next task is polled only after the previous one has finished, which
                        // keeps execution strictly sequential.
                        innerTask = synchronized(tasks) { tasks.poll() }
                    }
                } finally {
                    // Because this runs in finally, the flag also resets after an exception or
                    // cancellation, and any remaining tasks get a fresh drain.
                    running.set(false)
                    if (synchronized(tasks) { tasks.isNotEmpty() }) notifyQueue()
                }
            }
        }
    }

    class Task private constructor(
        private var dispatcher: CoroutineDispatcher,
        private var runnable: suspend () -> Unit,
    ) {
        var finished: Boolean = false
            private set
        var recycled: Boolean = false

        companion object {
            /**
             * The pool keeps at most four spare Tasks; when it is full, release returns false and
             * the Task is simply dropped.
             */
            private val pool = Pools.SynchronizedPool<Task>(4)

            private val emptyRunnable: suspend () -> Unit = {}

            fun obtain(coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default, runnable: suspend () -> Unit): Task {
                val obtainTask = pool.acquire()
                return if (obtainTask != null) {
                    obtainTask.dispatcher = coroutineDispatcher
                    obtainTask.runnable = runnable
                    obtainTask.finished = false
                    obtainTask.recycled = false
                    obtainTask
                } else {
                    Task(coroutineDispatcher, runnable)
                }
            }
        }

        fun recycle(): Boolean {
            // This guard stops a Task from being released into the pool twice.
            if (recycled) return false
            recycled = true
            dispatcher = Dispatchers.Default
            runnable = Companion.emptyRunnable
            return pool.release(this)
        }

        suspend fun run() {
            // The body runs on the task's own dispatcher, even though the drain loop itself runs
            // on Dispatchers.Default.
            withContext(dispatcher) {
                runnable.invoke()
                finished = true
            }
        }
    }
}
