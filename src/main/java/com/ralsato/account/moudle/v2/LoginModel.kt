/*
 * Extends StringDataModel, passing it 1, and adds an optional LoginData payload that defaults to
 * null.
 */
package com.ralsato.account.moudle.v2

import com.ralsato.account.moudle.StringDataModel

open class LoginModel(
    val data: LoginData? = null
):StringDataModel(1)
