/*
 * Carries an error code and message as an IOException, plus a process-wide settable cache code
 * starting at 20003.
 */
package com.ralsato.material.api.net

import java.io.IOException

class ApiException(val errorCode: Int, val errorMsg: String) : IOException() {
    companion object {
        private var CACHE_CODE: Int = 20003
        fun getCacheCode(): Int {
            return CACHE_CODE
        }
        fun setCacheCode(code: Int) {
            CACHE_CODE = code
        }
    }
}
