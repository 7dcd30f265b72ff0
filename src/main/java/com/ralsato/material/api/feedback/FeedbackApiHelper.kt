/*
 * Sends feedback through a lazily built API, records the outcome in Compose state, and draws
 * dialogs that react to that state. sendFeedback sets the sending flag, awaits the response, reads
 * its JSON "code" and stores one of the SendState values, then clears the flag. showSendStateTip
 * reads the same two state holders during composition, so it recomposes as a request starts and
 * ends. It shows a spinner while sending, an auto-closing message box for ERROR or TIMEOUT, and
 * calls the caller's dismiss callback on SUCCESS.
 */
package com.ralsato.material.api.feedback

import androidx.annotation.IntDef
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.material.R

import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.delay

import org.json.JSONObject

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class FeedbackApiHelper {
    /**
     * Built on first access, so createFeedbackApi runs only once sendFeedback gets past its
     * network check.
     */
    private val feedbackApi by lazy {
        FeedbackApi.createFeedbackApi()
    }


    /**
     * 反馈发送状态
     */
    @IntDef(
        SendState.NONE,
        SendState.SUCCESS,
        SendState.ERROR,
        SendState.TIMEOUT
    )
    /**
     * With SOURCE retention the annotation only guides lint; at runtime the states are plain Ints
     * -1, 0, 2 and 3.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SendState {
        companion object {
            const val NONE = -1//未发送
            const val SUCCESS = 0//发送成功
            const val ERROR = 2//发送失败
            const val TIMEOUT = 3//发送超时
        }
    }


    /**
     * Held as Compose state so showSendStateTip switches between the spinner and the state dialog
     * without extra wiring.
     */
    private val sending = mutableStateOf(false) //加载

    /**
     * Starts at NONE and returns to NONE when the state dialog is dismissed or a request is
     * cancelled.
     */
    @SendState
    private var sendState by mutableIntStateOf(SendState.NONE)//反馈消息发送结果

    private fun isSending() = sending.value

    fun setSending(sending: Boolean) {
        this.sending.value = sending
    }

    suspend fun sendFeedback(body: FeedbackBody): Boolean {
        LogUtils.e("sendFeedback", body)

        // No request is made here and sending never turns true, so no spinner appears; the ERROR
        // state set below shows the error dialog instead.
        if (!com.ralsato.common_utils.net.NetworkUtils2.isNetworkAvailable()) {
            sendState = SendState.ERROR
            LogUtils.e("sendFeedback", "网络不可用")
            ToastUtils.showShort(com.ralsato.common_utils.R.string.error_no_network)
            return false
        }

        // Stays false unless the server answers with code 200.
        var result = false

        try {
            // Set inside try so the finally block clears it on success, error and cancellation
            // alike.
            setSending(true)
            val response = feedbackApi.saveFeedback(
                body = body,
            ).await()

            // A body that is not JSON, or lacks an int "code", throws JSONException and lands in
            // the catch as ERROR; for example {"code":200} gives SUCCESS and true, {"code":500}
            // gives ERROR and false.
            val json = JSONObject(response.string())
            LogUtils.e(json)
            result = if (json.getInt("code") == 200) {
                sendState = SendState.SUCCESS
                ToastUtils.showShort(R.string.feedback_success)
                true
            } else {
                sendState = SendState.ERROR
                false

            }
        } catch (e: Exception) {
            // Every exception yields false; only the stored state depends on the exception type.
            result = false
            LogUtils.e("sendFeedback", e)

// 如果是超时异常
            if (e is SocketTimeoutException) {
                // TIMEOUT later shows the same text as ERROR.
                sendState = SendState.TIMEOUT
            } else if (e is CancellationException) {
                // A cancelled request goes back to NONE, so no dialog is shown for it, and the
                // function returns false rather than rethrowing.
                sendState = SendState.NONE
            } else {
                sendState = SendState.ERROR
            }
        } finally {
            setSending(false)
        }
        return result
    }

    @Composable
    fun showSendStateTip(onDismissRequest: () -> Unit) {
        // While sending is true only the spinner is composed; the state logic below runs once
        // sending is false again.
        when {
            isSending() -> {
                // The empty callback and disabled back press keep the spinner up until sending
                // becomes false.
                showLoadDialog {
                }
            }

            else -> {
                // True only for ERROR and TIMEOUT; for example state 3 gives true, while 0 or -1
                // give false.
                val showStateDialog by remember {
                    derivedStateOf {
                        sendState != SendState.NONE
                                && sendState != SendState.SUCCESS
                    }
                }

                // Keyed on sendState, so it reruns on each change; only SUCCESS acts, and if the
                // callback throws it is logged and the callback is called once more.
                LaunchedEffect(sendState) {
                    if (sendState == SendState.SUCCESS) {
                        try {
                            onDismissRequest()
                            ToastUtils.showShort("反馈完成")

                        } catch (e: Exception) {
                            LogUtils.e("FeedbackApiHelper",e)
                            onDismissRequest()
                        }


                    }

                }

                if (showStateDialog) {
                    val stateIcon = getStateIcon(sendState)
                    val stateText = when (sendState) {
                        SendState.SUCCESS -> {
                            stringResource(R.string.feedback_success)

                        }

                        // Both failure states share the no-network message.
                        SendState.TIMEOUT, SendState.ERROR -> {
                            stringResource(com.ralsato.common_utils.R.string.error_no_network)
                        }

                        SendState.NONE -> {
                            ""
                        }

                        else -> {
                            ""
                        }
                    }
                    // Resetting to NONE makes showStateDialog false, which removes the dialog on
                    // the next recomposition.
                    showSimpleDialog(stateIcon, stateText) {
                        sendState = SendState.NONE
                    }
                }
            }
        }

    }

    /**
     * Only SUCCESS maps to an icon, so failure dialogs show text alone.
     */
    private fun getStateIcon(sendState: Int): ImageVector? {
        return when (sendState) {
            SendState.SUCCESS -> {
                Icons.Outlined.CheckCircle
            }

            // 其他状态不显示图标
            else -> {
                null
            }
        }

    }

    @Composable
    fun showLoadDialog(onDismissRequest: () -> Unit) {
        // Back press cannot close it, though a tap outside still calls onDismissRequest under the
        // default dialog properties.
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(
                dismissOnBackPress = false
            )
        ) {
            CircularProgressIndicator()
        }
    }

    @Composable
    fun showSimpleDialog(
        vector: ImageVector?,
        string: String,
        onDismissRequest: () -> Unit
    ) {

        Dialog(
            onDismissRequest = onDismissRequest,
        ) {
            simpleDialogUI(vector, string, onDismissRequest)
        }


    }

    @Composable
    fun simpleDialogUI(
        vector: ImageVector?,
        string: String,
        onDismissRequest: () -> Unit
    ) {
        // The translucent black rounded box is the whole visible dialog body.
        Row(
            modifier = Modifier
                .background(
                    Color(0x99000000),
                    RoundedCornerShape(
                        size = 8.dp
                    )
                )
                .padding(
                    vertical = 16.dp,
                    horizontal = 24.dp,
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            if (vector != null) {
                Icon(
                    modifier = Modifier
                        .padding(
                            end = 10.dp
                        )
                        .size(20.dp),
                    imageVector = vector,
                    contentDescription = null,
                    tint = Color.White
                )
            }
            Text(
                text = string,
                fontSize = 14.sp,
                color = Color.White
            )
        }
        val view = LocalView.current
        // The dialog content view's parent provides the window, and a dim amount of 0 leaves the
        // screen behind undimmed; this runs once per view.
        LaunchedEffect(view) {
            val parent = view.parent
            if (parent is DialogWindowProvider) {
                // 直接设置 dimAmount
                parent.window.setDimAmount(0f)
            }
        }

        // 2 秒后自动关闭
        LaunchedEffect(string) {
            // Keyed on the text, so a new message restarts the two-second timer.
            delay(2000)
            // Uses the same callback as an outside tap, so in showSendStateTip it resets the state
            // to NONE.
            onDismissRequest.invoke()
        }
    }


}
