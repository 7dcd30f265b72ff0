/*
 * Groups small composables for the buy-record detail screen: a white label taken from a string
 * resource, a back-arrow icon, and a preview that calls InitUi with an empty record and a no-op
 * back action. Each composable is also stored once in a lambda property, so it can be passed
 * wherever a composable function value is expected.
 */
package com.ralsato.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.ralsato.account.moudle.v2.RecordData

object BuyRecordDetailComposables {

    @Composable
    fun RowScope.ButtonText() {
        Text(
            text = stringResource(id = R.string.mine_unsign),
            color = Color.White,
        )
    }

    @Composable
    fun BackIcon() {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "back"
        )
    }

    @Composable
    fun PreviewContent() {
        InitUi(
            data = RecordData.createEmpty(),
            back = {},
        )
    }

    /**
     * Because the holder is a singleton object, these lambdas are created once and the same
     * instances are reused by every caller.
     */
    val buttonTextLambda: @Composable RowScope.() -> Unit = { ButtonText() }
    val backIconLambda: @Composable () -> Unit = { BackIcon() }
    val previewContentLambda: @Composable () -> Unit = { PreviewContent() }
}
