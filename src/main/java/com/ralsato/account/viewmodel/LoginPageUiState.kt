/*
 * Immutable state for the login, registration and password-reset forms. Each of the three flows
 * keeps its own phone, code, password and timer text, so typing in one flow leaves the others
 * untouched.
 */
package com.ralsato.account.viewmodel

/**
 * The defaults describe an empty form: country code "86", password hidden, nothing loading and
 * third-party login hidden. As a data class, it is changed by making a new instance with copy().
 */
data class LoginPageUiState(
    val countryCode : String = "86",
    val loginPhone : String = "",
    val registerPhone : String = "",
    val loginPassword : String = "",
    val showLoginPassword : Boolean = false,
    val smsLoginCode : String = "",
    val registerCode : String = "",
    val registerPassword : String = "",
    val isUser : Boolean = false,
    val forgetPhone : String = "",
    val forgetCode : String = "",
    val forgetPassword : String = "",
    val smsLoginCodeTime : String = "",
    val registerCodeTime : String = "",
    val forgetCodeTime : String = "",
    val isLoading : Boolean = false,
    val forgetLoading : Boolean = false,
    val smsLoading : Boolean = false,
    val showThirdLogin : Boolean = false
)
