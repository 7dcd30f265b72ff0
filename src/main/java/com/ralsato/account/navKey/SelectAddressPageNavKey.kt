/*
 * Navigation key for address selection that carries a String callback instead of serializable
 * data.
 */
package com.ralsato.account.navKey

import androidx.navigation3.runtime.NavKey

data class SelectAddressPageNavKey(val onResult: (String) -> Unit) : NavKey
