/*
 * Serializable navigation key for the login page, carrying the openPhoneOne flag.
 */
package com.ralsato.account.navKey

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class LoginPageNavKey(val openPhoneOne: Boolean) : NavKey
