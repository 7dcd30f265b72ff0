/*
 * Builds the crop dialog's manual size panel inside a ConstraintLayout scope: a width label and
 * field, a ratio-lock icon, a height label and field, and a px unit tag. Each run marks the shared
 * content tracker and composition source, then resets the scope before creating refs and
 * constraints again. Text values and callbacks flow straight from the constructor into the
 * children; the class keeps no state of its own. After composition, a remembered side effect
 * receives the scope, the start and end constraint-set states and the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.ralbenex.newcrop.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.ralbenex.newcrop.R
import com.ralbenex.newcrop.theme.newCropTextGapGray
import kotlinx.coroutines.channels.Channel

/**
 * The MutableState, Ref and Channel arguments are owned by the caller and are only written or
 * handed on here, while width, height and isRatioLock are read once per invocation.
 */
internal class CropDialogManuallyModificationPanelContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val width: String,
    private val onWidthValueChange: (String) -> Unit,
    private val onWidthGetFocused: (Boolean) -> Unit,
    private val isRatioLock: Boolean,
    private val onRatioLockChange: () -> Unit,
    private val height: String,
    private val onHeightValueChange: (String) -> Unit,
    private val onHeightGetFocused: (Boolean) -> Unit,
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only the first run moves the source from Unknown to Content; any other value already set
        // is left as it is.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resets the scope before refs are created again, so this pass's createRefs and
        // constrainAs calls describe the layout from scratch.
        scope.reset()
        with(scope) {
            // All six refs are created up front because later constraint blocks take refs of
            // siblings declared further down; each ref is used by exactly one constrainAs below.
            val (widthLabelRef, heightLabelRef, widthFieldRef, heightFieldRef, lockRef, unitRef) = createRefs()
            val context = LocalContext.current
            val widthLabel = stringResource(com.ralsato.common_ui.R.string.label_w) + ":"
            val labelFontSize = 12.sp
            val labelColor = Color(0xFF111111)
            val modifier = Modifier
            // Remembered without keys, so the same constraint block is reused on every
            // recomposition.
            val constrain = remember { CropDialogPanelStartTopToParent }
            Text(
                text = widthLabel,
                modifier = modifier.constrainAs(widthLabelRef, constrain),
                color = labelColor,
                fontSize = labelFontSize
            )
            // Both text fields share this 81 dp cap; sizeIn sets only a maximum, so a field can
            // still be narrower.
            val inputMaxWidth = 81
            // Like the other remembered constraint blocks, this one is keyed on the ref it
            // captures, so it is rebuilt only when that ref changes.
            val inputModifier = modifier
                .sizeIn(maxWidth = inputMaxWidth.dp)
                .constrainAs(
                    widthFieldRef,
                    remember(widthLabelRef) { CropDialogPanelTopBelowTitle(widthLabelRef) })
            val widthText = width
            // Keyed on the caller's callback, so a new lambda from the parent produces a new
            // wrapper instead of calling a stale one.
            val onValueChange = remember(onWidthValueChange) { CropDialogPanelWidthValueChange(onWidthValueChange) }
            val onFocusChanged = onWidthGetFocused
            val editModifier = inputModifier
            CropTextField(widthText, onValueChange, onFocusChanged, editModifier)
            // The panel only reads isRatioLock, and the click handler gets a callback with no
            // arguments, so the flipped state has to come back from the caller in a later
            // invocation.
            val lockResId = if (isRatioLock) R.drawable.crop_lock else R.drawable.crop_unlock
            val lockPainter = painterResource(id = lockResId)
            val clickHandler = remember(onRatioLockChange) { CropDialogPanelRatioLockChange(onRatioLockChange) }
            val lockModifier = modifier
                .size(24.dp)
                .clickable(onClick = clickHandler)
            Image(
                painter = lockPainter,
                contentDescription = "rationLocker",
                modifier = lockModifier.constrainAs(
                    lockRef,
                    remember(widthFieldRef) { CropDialogPanelWidthFieldLayout(widthFieldRef) })
            )
            val heightLabel = stringResource(com.ralsato.common_ui.R.string.label_h) + ":"
            val heightFontSize = 12.sp
            val heightColor = Color(0xFF111111)
            // The height label's block takes the height field's ref, and the field's block below
            // takes this label's ref together with the lock's, so the two refer to each other.
            val heightLabelConstrain = remember(heightFieldRef) { CropDialogPanelHeightFieldStart(heightFieldRef) }
            Text(
                text = heightLabel,
                modifier = modifier.constrainAs(heightLabelRef, heightLabelConstrain),
                color = heightColor,
                fontSize = heightFontSize
            )
            val heightInputModifier = modifier
                .sizeIn(maxWidth = inputMaxWidth.dp)
                .constrainAs(
                    heightFieldRef,
                    remember(lockRef, heightLabelRef) { CropDialogPanelHeightTitleLayout(lockRef, heightLabelRef) })
            val heightText = height
            val heightValueChange = remember(onHeightValueChange) { CropDialogPanelHeightValueChange(onHeightValueChange) }
            val heightFocused = onHeightGetFocused
            val heightEditModifier = heightInputModifier
            CropTextField(heightText, heightValueChange, heightFocused, heightEditModifier)
            // In the unit tag's modifier chain, the background comes before the padding, so the
            // grey rounded shape also covers the 8 dp vertical padding.
            val unitText = "px"
            val unitFontSize = 10.sp
            val unitColor = Color.Black
            val unitConstrain = remember(heightFieldRef) { CropDialogPanelHeightFieldLayout(heightFieldRef) }
            val unitPadding = 8
            Text(
                text = unitText,
                modifier = modifier
                    .constrainAs(unitRef, unitConstrain)
                    .sizeIn(minWidth = 40.dp)
                    .background(
                        color = newCropTextGapGray,
                        shape = RoundedCornerShape(6.dp)
                    )
                    .padding(vertical = unitPadding.dp),
                color = unitColor,
                fontSize = unitFontSize,
                textDecoration = TextDecoration.None,
                textAlign = TextAlign.Center
            )
        }
        // Only scope and channel are keys; a replaced start or end state object is not picked up
        // until one of those keys changes.
        val sideEffect = remember(scope, channel) {
            CropDialogPanelConstraintCapture(scope, start, end, channel)
        }
        // SideEffect runs after every successful composition of this content, so the capture
        // object sees the constraints just recorded in the scope.
        SideEffect(sideEffect)
    }
}
