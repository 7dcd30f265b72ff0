/*
 * Builds a color picker panel: a fixed header, then a scrolling body with a palette area that
 * switches between a grid, a spectrum and sliders, followed by opacity controls, a preview swatch
 * and a color history. The picker keeps no color of its own. The caller passes the current color
 * in and receives every edit through onColorChange, so it must feed the new value back for the
 * picker to change. The palette choice also lives with the caller: it is read through
 * getPaletteType and written through onChangePaletteType. One PickerColorStore is shared by the
 * header, which adds the current color to it on confirm, and by the history row.
 */
package com.ralsato.common_ui.colorpicker.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.layout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralsato.common_ui.R
import com.ralsato.common_ui.magicindicator.compose.MagicIndicator
import com.ralsato.common_ui.magicindicator.compose.MagicIndicatorStyle
import kotlin.math.roundToInt

/**
 * The store defaults to one remembered at the call site, so it survives recomposition but is lost
 * when the picker leaves composition unless the caller passes its own. containerColor defaults to
 * an opaque light gray.
 */
@Composable
fun ColorPicker(
    modifier: Modifier = Modifier,
    color: Color,
    getPaletteType: () -> Int,
    onChangePaletteType: (Int) -> Unit,
    store: PickerColorStore = remember { PickerColorStore() },
    showAlphaControl: Boolean = true,
    containerColor: Color = Color(0XFFEEEEEE),
    shape: Shape = RectangleShape,
    onAction: () -> Unit = {},
    onBack: () -> Unit = {},
    onReset: () -> Unit = {},
    onColorChange: (Color) -> Unit,
) {
    Surface(modifier = modifier.fillMaxWidth(), shape = shape, color = containerColor) {
        Column {
            // Confirm goes through onReset here. The current color is added to the store first and
            // the caller's onReset runs after, so the history already holds the color when the
            // caller reacts.
            ColorPickerHeader(
                showAlphaControl = showAlphaControl,
                onAction = onAction,
                onBack = onBack,
                onReset = {
                    store.addColor(color)
                    onReset()
                },
            )
            // Only the palette and the controls scroll, so the header stays in place above them.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
            ) {
                ColorPickerContent(
                    getPaletteType = getPaletteType,
                    onChangePaletteType = onChangePaletteType,
                    color = color,
                    onColorChange = onColorChange,
                )
                ColorPickerControls(
                    modifier = Modifier.padding(bottom = 20.dp),
                    color = color,
                    store = store,
                    onColorChange = onColorChange
                )
            }
        }
    }
}

/**
 * The grid and the spectrum get the color with alpha forced to 1. The sliders get the color as
 * passed, opacity included.
 */
@Composable
private fun ColorPickerContent(
    modifier: Modifier = Modifier,
    getPaletteType: () -> Int,
    onChangePaletteType: (Int) -> Unit,
    color: Color,
    onColorChange: (Color) -> Unit,
) {
    // 交互过程中，始终会拿到最新的color值
    val colorState = rememberUpdatedState(color.copy(alpha = 1f))
    // Maps each palette type number to its tab label. List order is tab order, and
    // onChangePaletteType receives the number, not the position.
    val types = remember {
        // index, resId
        listOf(
            0 to R.string.grid,
            1 to R.string.spectrum,
            2 to R.string.slider,
        )
    }

    // This is read on every recomposition, so the shown palette follows the caller's value
    // directly. A value outside 0..2 makes selectedTabIndex -1 and leaves the palette box empty,
    // because the when below has no else branch.
    val selectIndex = getPaletteType()
    val tabs = types.map { stringResource(it.second) }
    val selectedTabIndex = types.indexOfFirst { selectIndex == it.first }

    // It is remembered here, above the when, so the spectrum's bitmap cache outlives switching to
    // another palette and back.
    val handleColor = remember { Ref<ImageBitmap>() }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        MagicIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 2.dp)
                .height(30.dp),
            textList = tabs,
            style = remember {
                MagicIndicatorStyle.create(
                    color = Color(0X1F767680),
                    shape = androidx.compose.foundation.shape.RoundedCornerShape(2.dp),
                    indicatorBorder = BorderStroke(0.dp, Color(0X0A000000)),
                )
            },
            selectedIndex = selectedTabIndex
        ) { index, _ ->
            val item = types.getOrNull(index)
            // A tapped index with no entry falls back to type 0, the grid.
            onChangePaletteType(item?.first ?: 0)
        }
        // Each palette is wrapped in its own SaveableStateProvider key. Its saved state is kept
        // while another palette is shown and is restored when the user returns to it.
        val colorStateHolder = rememberSaveableStateHolder()
        // The local aspectRatio sets the height to width / 1.2, so 360px wide gives 300px tall.
        // The padding comes after it, which insets the palette 20dp inside that box instead of
        // adding to its size.
        Box(
            modifier = Modifier
                .aspectRatio(1.2f)
                .padding(20.dp)
        ) {
            when (selectIndex) {
                0 -> {
                    colorStateHolder.SaveableStateProvider(key = 0) {
                        ColorGrid(
                            selectedColor = colorState.value,
                            modifier = Modifier.fillMaxSize(),
                            rows = 10,
                            columns = 12,
                            cornerRadius = 6.dp,
                            strokeWidth = 3.dp,
                            strokeColor = Color.White,
                            onColorChange = onColorChange
                        )
                    }
                }

                1 -> {
                    colorStateHolder.SaveableStateProvider(key = 1) {
                        Spectrum(
                            selectedColor = colorState.value,
                            modifier = Modifier.fillMaxSize(),
                            cornerRadius = 6.dp,
                            strokeWidth = 3.dp,
                            strokeColor = Color.White,
                            spectrumBitmapCache = handleColor,
                            onColorChange = onColorChange
                        )
                    }
                }

                2 -> {
                    colorStateHolder.SaveableStateProvider(key = 2) {
                        // The sliders take color rather than colorState, so they see the alpha as
                        // well.
                        ColorSliders(
                            modifier = Modifier.fillMaxSize(),
                            color = color,
                            onColorChange = onColorChange
                        )
                    }
                }
            }
        }
    }
}

/**
 * Stacks the opacity controls, a divider, and a row holding the preview swatch at a fixed 80dp
 * next to the history.
 */
@Composable
private fun ColorPickerControls(
    modifier: Modifier = Modifier,
    color: Color,
    store: PickerColorStore,
    onColorChange: (Color) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AlphaControl(color = color, onColorChange = onColorChange)
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 18.dp),
            color = Color(0XFF8A8A8A)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
        ) {
            PreviewColor(
                modifier = Modifier.size(80.dp),
                color = color,
                radius = 12.dp
            )
            // weight(1f) gives the history whatever width is left after the 80dp preview and the
            // 16dp gap. A color picked there goes straight to onColorChange.
            ColorHistory(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
                selectedColor = color,
                state = store,
                onColorSelect = onColorChange
            )
        }
    }
}

/**
 * Emits a label and a row without a container of its own, so the two stack inside the caller's
 * Column.
 */
@Composable
private fun AlphaControl(color: Color, onColorChange: (Color) -> Unit) {
    Text(
        modifier = Modifier.padding(start = 20.dp),
        text = stringResource(R.string.opacity),
        color = Color(0XFF7E7E80),
        fontSize = TextUnit(14f, TextUnitType.Sp),
    )
    Row(
        modifier = Modifier
            .padding(start = 20.dp, top = 6.dp, end = 20.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AlphaColorSlider(
            modifier = Modifier
                .weight(1f)
                .padding(end = 20.dp),
            color = color,
            onColorChange = onColorChange
        )
        // Alpha is shown as a whole percent, rounded. For example, 0.456 becomes 45.6 and then 46.
        val alphaValue = (color.alpha * 100).roundToInt()
        // A typed percent is turned back into alpha and clamped to 0..1, so 46 gives 0.46. Only
        // alpha changes; the color's other channels are kept.
        NumberTextField(
            value = alphaValue,
            range = 0..100,
            unit = "%",
            onValueChange = {
                onColorChange.invoke(
                    color.copy(
                        alpha = (it / 100f).coerceIn(
                            0f, 1f
                        )
                    )
                )
            })
    }
}

/**
 * The back button and the optional pencil sit at the start, the title is centered across the full
 * width, and the confirm button sits at the end. All three are placed by alignment within a single
 * Box.
 */
@Composable
private fun ColorPickerHeader(
    modifier: Modifier = Modifier,
    showAlphaControl: Boolean,
    onAction: () -> Unit,
    onBack: () -> Unit,
    onReset: () -> Unit,
) {
    Box(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 18.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ActionButton(
                icon = R.drawable.ic_black_back,
                word = R.string.contentDescription_back,
                tint = Color(0XFF747474),
                onClick = onBack
            )
            // showAlphaControl only decides whether the pencil button wired to onAction appears.
            // The opacity controls in the body are shown either way.
            if (showAlphaControl) {
                ActionButton(
                    modifier = Modifier.padding(start = 20.dp),
                    icon = R.drawable.ic_color_pencil,
                    onClick = onAction
                )
            }
        }
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = stringResource(R.string.color),
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        // This confirm button calls the onReset it is given, which in ColorPicker also saves the
        // current color to the store.
        ActionButton(
            modifier = Modifier.align(Alignment.CenterEnd),
            icon = R.drawable.ic_palette_hook,
            word = R.string.dialog_confirm,
            tint = Color(0XFF747474),
            onClick = onReset
        )
    }
}

@Composable
private fun ActionButton(
    @DrawableRes icon: Int,
    @StringRes word: Int? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    tint: Color? = null
) {
    // The shape with its word under it; a shape without one (the pencil, whose art carries its word) fills the 40dp.
    Column(modifier = modifier.clickable { onClick() }, horizontalAlignment = Alignment.CenterHorizontally) {
        // With a word, the 40dp box keeps 8dp padding, which leaves a 24dp icon. A null tint
        // leaves the drawable's own colors.
        Image(
            modifier = Modifier
                .size(40.dp)
                .padding(if (word == null) 0.dp else 8.dp),
            painter = painterResource(icon),
            contentDescription = null,
            colorFilter = tint?.let { ColorFilter.tint(tint) }
        )
        // The word always uses a fixed gray at 10sp, whatever tint the icon has.
        word?.let { Text(text = stringResource(it), color = Color(0XFF747474), fontSize = 10.sp) }
    }
}

// Full width, height derived from the width by the given ratio
private fun Modifier.aspectRatio(ratio: Float): Modifier {
    // fillMaxWidth is applied before the layout step, so maxWidth here is the full available
    // width, and the layout reports exactly that width.
    return this
        .fillMaxWidth()
        .layout { measurable, constraints ->
            val width = constraints.maxWidth
            // toInt truncates. A 1000px width at ratio 1.2 gives 833.33, so the height is 833px.
            val height = (width / ratio).toInt()
            // Only the height bounds are pinned; the child keeps the incoming width constraints.
            val placeable = measurable.measure(
                constraints.copy(
                    minHeight = height,
                    maxHeight = height
                )
            )
            layout(width, height) {
                // placeRelative mirrors the position in right-to-left layouts.
                placeable.placeRelative(0, 0)
            }
        }
}

/**
 * Holds the color in local state and writes each change back, which is the same loop a real caller
 * must close. The palette type is fixed at 0, so only the grid shows and tab taps have no effect.
 */
@Preview
@Composable
private fun ColorPickerPreview() {
    val state = remember {
        mutableStateOf(Color.Red)
    }
    val color = state.value
    ColorPicker(
        modifier = Modifier.fillMaxWidth(),
        color = color,
        getPaletteType = { 0 },
        onChangePaletteType = {},
        onColorChange = {
            state.value = it
        }
    )
}
