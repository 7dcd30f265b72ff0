/*
 * Keeps one shared composable lambda with a ColumnScope receiver, so it can be passed as the
 * content slot of a column-based container, where it emits a padded, dark, 18sp text line from a
 * string resource.
 */
package com.ralsato.account.ui.login.compose.page

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralsato.account.R

/**
 * Because this is an object, the lambda value is built once and reused.
 */
object XiaoMiLoginErrorSingletons {
    // Card content shown when the Xiaomi login UI cannot be displayed
    val LambdaErrorText: @Composable ColumnScope.() -> Unit = {
        val text = stringResource(R.string.xiaomi_no_login_ui_error)
        val color = Color(0xFF1A1A1A)
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 8.dp),
            color = color,
            fontSize = 18.sp
        )
    }
}
