/*
 * Adds click and navigation helpers as extension functions on an object, so callers must bring
 * them into scope from ComposeUtils. One click modifier ignores clicks that come too soon after
 * the last accepted one, another removes the press indication, and a navigation helper opens a
 * route while removing an earlier one from the back stack.
 */
package com.ralsato.common_ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.navigation.NavHostController

/**
 * Compose工具类
 *
 */
object ComposeUtils {
    /**
     * 防抖动点击
     */
    fun Modifier.debouncedClickable(intervalMillis: Long = 500L, onClick: () -> Unit): Modifier {
        return composed {
            // The remembered time starts at 0, so the first click always passes the interval
            // check.
            var lastClickTime by remember { mutableLongStateOf(0L) }
            val debounceClick = {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime > intervalMillis) {
                    // Only accepted clicks update the time, so rapid rejected clicks never extend
                    // the blocked window.
                    lastClickTime = currentTime
                    onClick()
                }
            }
            clickable(onClick = debounceClick)
        }
    }

    /**
     * 关闭点击动画btn
     */
    @Composable
    fun Modifier.noAnimClickable(onClick: () -> Unit): Modifier {
        return this.then(
            Modifier.clickable(
                interactionSource = null,
                indication = null,
                onClick = { onClick() }
            )
        )
    }

    /**
     * 屏幕路由，跳转新页面 当前页面弹出
     */
    fun NavHostController.navigateAndPopUp(replaceRoute: String, popRoute: String): NavHostController {
        return apply {
            this.navigate(replaceRoute) {
                this.popUpTo(popRoute) {
                    // Inclusive pops popRoute itself as well, so going back does not return to it.
                    this.inclusive = true
                }
            }
        }
    }
}
