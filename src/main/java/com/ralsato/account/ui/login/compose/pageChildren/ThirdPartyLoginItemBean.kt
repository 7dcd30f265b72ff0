/*
 * An immutable value that pairs a ThirdLoginType with two Ints, iconRes and labelRes.
 */
package com.ralsato.account.ui.login.compose.pageChildren

import com.ralsato.account.ui.login.compose.ThirdLoginType

data class ThirdPartyLoginItemBean(val type:ThirdLoginType,
                                   val iconRes:Int,
                                   val labelRes:Int)
