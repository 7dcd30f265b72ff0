/*
 * Calls LoginHelper.loginWithMobile with an empty number and records which callback methods fire.
 */
package com.ralsato.account.fragment

import com.ralsato.account.R
import com.ralsato.account.moudle.v2.LoginModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A phone login with an empty number is refused before any request starts. */
@RunWith(RobolectricTestRunner::class)
class LoginRefusalTest {
    @Test
    fun emptyPhoneNumberIsRefused() {
        // The flags start at false and 0, so a callback that never fires leaves them unchanged.
        var started = false
        var refusedWith = 0
        LoginHelper.loginWithMobile("86", "", "secret", object : BaseHelper.BaseCallback<LoginModel>() {
            override fun onStart() {
                started = true
            }

            override fun onErrorRes(resId: Int) {
                refusedWith = resId
            }
        })
        // The refusal arrives through onErrorRes as the mine_name_null string resource, and
        // onStart never runs, so no request began.
        assertEquals(R.string.mine_name_null, refusedWith)
        assertFalse(started)
    }
}
