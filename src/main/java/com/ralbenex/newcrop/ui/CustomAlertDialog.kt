/*
 * Renders DialogState without any state of its own: the fields show widthText and heightText, so
 * what the user types appears only after dispatch updates the state and this recomposes. Each
 * field also sends DialogFieldFocused with its DialogField whenever its focus changes. Cancel and
 * taps outside the dialog call onDismiss directly and send no intent.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.ralsato.common_ui.R

/**
 * The custom size dialog: width and height fields, the ratio lock and the presets of
 * [dialogState]; every edit goes to [dispatch] (CropDialogReducer keeps the state), confirm sends
 * ConfirmCustomDialog. [isCropMode] tells the crop size from the resize size: the presets show
 * only in crop mode.
 */
@Composable
fun CustomAlertDialog(
    isCropMode: Boolean,
    dialogState: DialogState,
    dispatch: (CropIntent) -> Unit,
    onDismiss: () -> Unit,
) {
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier.background(Color.White, RoundedCornerShape(12.dp)).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each side has its own change intent, so width and height edits reach the reducer
                // separately, as raw field text.
                SizeField(dialogState.widthText, DialogField.Width, dispatch) { dispatch(CropIntent.DialogWidthChanged(it)) }
                SizeField(dialogState.heightText, DialogField.Height, dispatch) { dispatch(CropIntent.DialogHeightChanged(it)) }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The checkbox sends the new checked value but shows ratioLocked, so it only flips
                // once the state changes.
                Checkbox(dialogState.ratioLocked, { dispatch(CropIntent.DialogRatioLockChanged(it)) })
                // Shows the previous size as a ratio label, for example 1920 : 1080.
                Text("${dialogState.previousWidth} : ${dialogState.previousHeight}")
            }
            if (isCropMode) {
                // Each preset button sends its own width and height; the title is only shown.
                dialogState.presetSizeList.forEach { preset ->
                    TextButton({ dispatch(CropIntent.DialogPresetSelected(preset.width, preset.height)) }) {
                        Text("${preset.title} ${preset.width}×${preset.height}")
                    }
                }
            }
            Row(modifier = Modifier.align(Alignment.End)) {
                TextButton(onDismiss) { Text(stringResource(R.string.dialog_cancel)) }
                // While canConfirm is false the button is disabled, so ConfirmCustomDialog can
                // only go out for a state the reducer allows.
                TextButton({ dispatch(CropIntent.ConfirmCustomDialog) }, enabled = dialogState.canConfirm) {
                    Text(stringResource(R.string.dialog_confirm))
                }
            }
        }
    }
}

/**
 * A 110 dp one-line number field whose focus events carry which side it is, so the reducer gets
 * the focus of width and height apart.
 */
@Composable
private fun SizeField(text: String, field: DialogField, dispatch: (CropIntent) -> Unit, onChange: (String) -> Unit) {
    OutlinedTextField(
        value = text,
        onValueChange = onChange,
        modifier = Modifier.width(110.dp).onFocusChanged { dispatch(CropIntent.DialogFieldFocused(field, it.isFocused)) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    )
}
