/*
 * Delays Runnables on coroutines and drops stale runs through a generation counter shared by all
 * tasks of one Timer. Each start draws a new generation, and after the delay a run executes only
 * if no other start has drawn one since. A run that executes advances the counter by one.
 * Restarting the current task therefore debounces it.
 */
package com.ralsato.common_utils.album

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class Timer {

    private val generation = AtomicInteger()
    var currentTask: Task? = null

    fun cancel() {
        currentTask?.cancel()
    }

    fun createTask(delayMillis: Long, onMainThread: Boolean = false, task: Runnable): Task {
        return Task(delayMillis, onMainThread, task)
    }

    fun nextGeneration() = generation.incrementAndGet()

    fun restart() {
        currentTask?.let { task ->
            task.cancel()
            // The same Task object starts over, so its full delay begins again.
            task.start()
        }
    }

    fun schedule(delayMillis: Long, onMainThread: Boolean = false, task: Runnable) {
        startTask(createTask(delayMillis, onMainThread, task))
    }

    fun startTask(task: Task) {
        task.start()
        currentTask = task
    }

    inner class Task(private val delayMillis: Long, private val onMainThread: Boolean, private val runnable: Runnable) {

        var running = false
            private set
        private var job: Job? = null
        private var runId: Int = 0

        fun cancel() {
            val taskRunnerId = runId
            runId += 1
            // Expected and new values are equal, so this only checks that no newer start happened,
            // without changing the counter.
            val nextGeneration = generation.compareAndSet(taskRunnerId, taskRunnerId)
            if (nextGeneration) {
                job?.cancel()
                running = false
            }
        }

        // 每次启动取一个新代号，延迟结束时代号仍是最新的才执行任务
        fun start() {
            val timerTask = this
            running = true
            val coroutineDispatcher = if (onMainThread) Dispatchers.Main else Dispatchers.Default
            job = GlobalScope.launch(context = coroutineDispatcher) {
                val deferred = GlobalScope.async {
                    runId = nextGeneration()
                    delay(delayMillis)
                    runId
                }
                val taskRunnerId = deferred.await()
                // Generation 0: start A takes 1, start B takes 2. A's check expects 1, finds 2 and
                // skips; B's check succeeds and sets 3.
                val isLatest = generation.compareAndSet(taskRunnerId, taskRunnerId + 1)
                if (isLatest) {
                    runnable.run()
                }
                timerTask.running = false
            }
        }
    }
}
