package com.ralbenex.permissions

import android.Manifest
import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Permission requests: what is held answers at once; the rationale names only what is missing. */
@RunWith(RobolectricTestRunner::class)
class PermissionRulesTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun heldPermissionAnswersWithoutPrompt() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        var answer: Boolean? = null
        PermissionsDispatcher.checkAndObtainPermission(activity, false, arrayOf(Manifest.permission.CAMERA)) { answer = it }
        assertEquals(true, answer)
        assertEquals(null, shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun rationaleSkipsGrantedPermissions() {
        PermissionsRationale.setPermissionsRationale(Manifest.permission.CAMERA, android.R.string.ok)
        PermissionsRationale.setPermissionsRationale(Manifest.permission.RECORD_AUDIO, android.R.string.cancel)
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val text = PermissionsRationale(activity, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).rationale
        assertEquals("1." + activity.getString(android.R.string.cancel) + "\n", text)
    }
}
