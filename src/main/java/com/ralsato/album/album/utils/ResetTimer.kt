/*
 * Runs a Runnable after a delay on a coroutine, and starting any Task of the same timer supersedes
 * earlier ones. All tasks share one counter that hands out generations, and a task fires only if
 * the counter still holds its generation when its delay ends. currentTask keeps the last task
 * passed to startTask, so cancel and restart act on that task.
 */
package com.ralsato.album.album.utils

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ResetTimer {

    private val counter = AtomicInteger()
    var currentTask: Task? = null

    fun cancel() {
        currentTask?.apply {
            cancel()
        }
    }

    fun createTask(delay: Long, onMainThread: Boolean = false, task: Runnable): Task {
        return Task(delay, onMainThread, task)
    }

    private fun nextGeneration(): Int {
        return counter.incrementAndGet()
    }

    fun restart() {
        currentTask?.apply {
            cancel()
            start()
        }
    }

    fun schedule(delay: Long, onMainThread: Boolean = false, task: Runnable) {
        startTask(createTask(delay, onMainThread, task))
    }

    fun startTask(task: Task) {
        task.start()
        currentTask = task
    }

    inner class Task(private val delay: Long, private val onMainThread: Boolean, private val runnable: Runnable) {
        private var job: Job? = null

        @Volatile
        private var generation = 0

        @Volatile
        private var pending: Boolean = false

        fun cancel() {
            // The job is cancelled only while the counter still equals this task's generation,
            // that is, while no newer start or finished run has moved it.
            val gen = generation++
            if (counter.compareAndSet(gen, gen)) {
                // 还没完成
                job?.cancel()
                pending = false
            }
        }

        fun isPending(): Boolean {
            return pending
        }

        fun start() {
            pending = true
            val started = nextGeneration()
            generation = started

            job = GlobalScope.launch(if (onMainThread) Dispatchers.Main else Dispatchers.Default) {
                val gen = GlobalScope.async {
                    delay(delay)
                    started
                }.await()

                // Example: task A starts with generation 1, then B starts with 2. When A wakes,
                // compareAndSet(1, 2) fails because the counter is 2, so only B runs, and B moves
                // the counter to 3.
                val count = gen + 1
                if (counter.compareAndSet(gen, count)) {
                    runnable.run()
                }

                pending = false
            }
        }

    }
}
