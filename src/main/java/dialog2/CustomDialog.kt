/*
 * Shows a modal confirm dialog with a title, a centered message and a row of cancel and confirm
 * buttons. CustomDialogRes looks up the message from a string resource and passes it to
 * CustomDialogContent. CustomDialogContent composes the platform Dialog only while show is true
 * and draws DialogBody inside it. Neither function changes show, so the dialog stays open until
 * the caller sets show to false, typically from onCancel or onConfirm. A dismiss request and the
 * cancel button both lead to onCancel, and a null callback makes that action do nothing.
 */
package dialog2

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.ralsato.common_ui.R
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable

// 自定义对话框
@Composable
fun CustomDialogRes(
    show: Boolean, @StringRes contentRes: Int,
    @StringRes titleRes: Int = R.string.v_dialog_title,
    @StringRes cancelRes: Int = R.string.dialog_cancel,
    @StringRes confirmRes: Int = R.string.dialog_confirm,
    onCancel: (() -> Unit)? = null,
    onConfirm: (() -> Unit)? = null
) {
    // The message is looked up here, during composition, so a new contentRes or locale recomposes
    // with the new text; the title and button ids are passed on unresolved.
    CustomDialogContent(
        show, stringResource(id = contentRes), titleRes,
        cancelRes, confirmRes, onCancel, onConfirm
    )
}

@Composable
fun CustomDialogContent(
    show: Boolean, content: String,
    @StringRes titleRes: Int = R.string.v_dialog_title,
    @StringRes cancelRes: Int = R.string.dialog_cancel,
    @StringRes confirmRes: Int = R.string.dialog_confirm,
    onCancel: (() -> Unit)? = null,
    onConfirm: (() -> Unit)? = null
) {
    if (show) {
        // Back presses and taps outside the dialog arrive as dismiss requests and go to onCancel,
        // so they act the same as the cancel button.
        Dialog(onDismissRequest = {onCancel?.invoke()}) {
            DialogBody(
                titleRes, content, cancelRes, onCancel,
                confirmRes, onConfirm
            )
        }
    }

}





@Composable
private fun DialogBody(
    @StringRes titleRes: Int, content: String,
    @StringRes cancelRes: Int,
    onCancel: (() -> Unit)?,
    @StringRes confirmRes: Int,
    onConfirm: (() -> Unit)?
) {
    // The card fills the available width but stops at 300dp; clip comes before background so the
    // white fill follows the 15dp rounded corners.
    val shapeModifier = Modifier
        .widthIn(max = 300.dp)
        .fillMaxWidth()
        .clip(RoundedCornerShape(15.dp))
        .background(Color.White)
    // The top padding is added after the background, so the 20dp gap sits inside the white card
    // above the title; there is no bottom padding because the button row closes the card.
    Box(
        modifier = shapeModifier
            .padding(top = 20.dp), contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 标题
            Text(
                text = stringResource(id = titleRes),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                color = colorResource(id = com.ralsato.material.R.color.text_select_color1),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(30.dp))

            // 内容
            Text(
                text = content,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                color = colorResource(id = com.ralsato.material.R.color.hint_text_color),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(30.dp))

            // 底部分隔符
            HorizontalDivider(thickness = 1.dp, color = Color(0xFFEEEEEE))
            // IntrinsicSize.Min makes the row as tall as its tallest child's minimum height, here
            // the cancel text plus its 13dp top and bottom padding, so the vertical divider's
            // fillMaxHeight spans only the row instead of all the available height.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .background(Color.Transparent),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // 取消按钮
                Text(
                    text = stringResource(id = cancelRes),
                    modifier = Modifier.weight(1f)
                        .padding(vertical = 13.dp)
                        .noAnimClickable { onCancel?.invoke() },
                    color = colorResource(id = com.ralsato.material.R.color.hint_text_color),
                    textAlign = TextAlign.Center
                )
                // Both texts have weight 1f, so they split the width left after this 1dp divider
                // equally; the confirm text has no padding of its own and is centered vertically
                // in the row that the cancel text sized.
                VerticalDivider(modifier = Modifier.fillMaxHeight(), thickness = 1.dp, color = Color(0xFFEEEEEE))
                // 确认按钮
                Text(
                    text = stringResource(id = confirmRes),
                    modifier = Modifier.weight(1f).noAnimClickable {
                        // Confirming neither calls onCancel nor hides the dialog; closing it
                        // afterwards is up to the caller.
                        onConfirm?.invoke()
                    },
                    color = colorResource(id = com.ralsato.material.R.color.base_icon_text_select_color),
                    textAlign = TextAlign.Center
                )
            }

        }
    }

}
