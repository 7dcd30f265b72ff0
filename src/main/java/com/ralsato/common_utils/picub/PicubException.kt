/*
 * A runtime exception that carries a state, an error code and an error text; message joins the
 * code and text with a space, such as "5 timeout".
 */
package com.ralsato.common_utils.picub

class PicubException: java.lang.RuntimeException {
    var state: Int = 0

    var errorCode: Int = 0
    var errorMsg: String = ""

    /**
     * This form sets state to 1.
     */
    constructor(errorCode: Int, errorMsg: String): this(1) {
        this.errorCode = errorCode
        this.errorMsg = errorMsg
    }

    constructor(state: Int, errorCode: Int, errorMsg: String): this(state) {
        this.errorCode = errorCode
        this.errorMsg = errorMsg
    }

    constructor(state: Int): super() {
        this.state = state
    }

    override val message: String
        get() = "$errorCode $errorMsg"

}
