package com.ralsato.graft

import android.os.Looper
import app.events.UiEvents
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The redo and undo load tasks post the config-JSON success event, so its observers (the fee-config sync) run.
 */
@RunWith(RobolectricTestRunner::class)
class GraftLoadTaskTest {

    private fun postsOfConfigJson(task: suspend () -> Unit): Int {
        var posts = 0
        UiEvents.configJsonSuccess.observeForever { posts++ }
        runBlocking { task() }
        shadowOf(Looper.getMainLooper()).idle()
        return posts
    }

    @Test
    fun redoLoadTaskPostsConfigJsonSuccess() {
        assertEquals(1, postsOfConfigJson { redoLoadTask() })
    }

    @Test
    fun undoLoadTaskPostsConfigJsonSuccess() {
        assertEquals(1, postsOfConfigJson { undoLoadTask() })
    }
}
