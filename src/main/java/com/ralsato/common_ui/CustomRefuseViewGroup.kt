package com.ralsato.common_ui

/**
 * The drag panel's callback under its older name: the panel itself is [BottomContentLayout], whose
 * setMoveListener(MoveCallBack) reports the child's top to [MoveCallBack.moving] and the spread
 * state to [MoveCallBack.isVersable].
 */
class CustomRefuseViewGroup private constructor() {
    interface MoveCallBack {
        fun moving(top: Int)
        fun isVersable(b: Boolean)
    }
}
