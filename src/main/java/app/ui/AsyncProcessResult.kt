package app.ui

import com.ralsato.cutout.transitions.Transition

/**
 * 异步操作结果
 *
 * @property transition 转场
 */
data class AsyncProcessResult<T>(
    val transition: Transition,
    val obj: T
)
