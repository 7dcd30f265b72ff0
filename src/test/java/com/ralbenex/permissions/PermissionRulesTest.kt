/*
 * Checks permission handling against Robolectric's shadow grants on a plain ComponentActivity: a
 * held permission must answer true at once with no request made, the rationale must list only the
 * permission not yet granted, and a resume must leave a held write permission marked granted.
 */
package com.ralbenex.permissions

import android.Manifest
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Permission requests: what is held answers at once; the rationale names only what is missing. */
@RunWith(RobolectricTestRunner::class)
class PermissionRulesTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own freshly set-up activity.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun heldPermissionAnswersWithoutPrompt() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        var answer: Boolean? = null
        PermissionsDispatcher.checkAndObtainPermission(activity, false, arrayOf(Manifest.permission.CAMERA)) { answer = it }
        assertEquals(true, answer)
        // The callback has already run when checkAndObtainPermission returns, and no request
        // reached the activity.
        assertEquals(null, shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun rationaleSkipsGrantedPermissions() {
        PermissionsRationale.setPermissionsRationale(Manifest.permission.CAMERA, android.R.string.ok)
        PermissionsRationale.setPermissionsRationale(Manifest.permission.RECORD_AUDIO, android.R.string.cancel)
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val text = PermissionsRationale(activity, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).rationale
        // With CAMERA granted, only RECORD_AUDIO's text remains, numbered "1." and ending in a
        // newline.
        assertEquals("1." + activity.getString(android.R.string.cancel) + "\n", text)
    }

    /** The write-storage resume refresh re-reads the permission: one held stays granted. */
    @Test
    fun resumeKeepsHeldWritePermission() {
        val write = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(activity.application).grantPermissions(*write)
        val state = PermissionState(true, {}, { false })
        // The observer is built by reflection from its single constructor, made accessible. It
        // gets a false state, the PermissionState, the activity and the write permission.
        val observer = Class.forName("com.ralbenex.permissions.WriteStorageResumeObserver").constructors.single()
            .apply { isAccessible = true }.newInstance(mutableStateOf(false), state, activity, write) as LifecycleEventObserver
        observer.onStateChanged(activity, Lifecycle.Event.ON_RESUME)
        assertEquals(true, state.isGranted)
    }
}
