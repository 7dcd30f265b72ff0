/*
 * Exception that carries an integer state code, which the ErrorState annotation limits to its
 * companion constants. Each constructor mirrors an Exception constructor and also stores the code;
 * errorState stays mutable after construction.
 */
package com.ralsato.common_utils.effect.picub

class PicubException : Exception {
    @ErrorState
    var errorState: Int

    /**
     * SOURCE retention means the annotation only guides tooling and is not checked at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ErrorState {
        companion object {
            /**
             * ** status : 默认 **
             */
            const val STATE_NONE: Int = -1

            const val STATE_IDLE: Int = 0

            /**
             * ** status : 正在运行 **
             */
            const val STATE_RUNNING: Int = 1

            /**
             * ** status : 完成 **
             */
            const val STATE_DONE: Int = 2

            /**
             * ** status : 错误 **
             */
            const val STATE_FAILED: Int = 3

            /**
             * ** status : 取消 **
             */
            const val STATE_CANCELLED: Int = 4
        }
    }

    /**
     * Leaves the message and the cause null.
     */
    constructor(@ErrorState errorState: Int) {
        this.errorState = errorState
    }

    constructor(@ErrorState errorState: Int, message: String?) : super(message) {
        this.errorState = errorState
    }

    constructor(@ErrorState errorState: Int, message: String?, cause: Throwable) : super(
        message,
        cause
    ) {
        this.errorState = errorState
    }

    constructor(@ErrorState errorState: Int, cause: Throwable) : super(cause) {
        this.errorState = errorState
    }
}
