/*
 * Composable bottom panel for a watermark editor that stacks three rows: a thumbnail strip (shown
 * only for more than one image), a row of five tool buttons, and a bar with two end controls
 * around a title. The tapped thumbnail's index is kept in local state, and the tapped bean is
 * written into the caller-owned currentImageBean so the caller sees the selection. Tool taps
 * forward each tool's funType to funClick. The left and right controls call onSave with true and
 * false.
 */
package watermark.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ralsato.common_ui.compose.ClickableBox
import com.ralsato.graft.R
import com.ralsato.material.bean.ImageBean

@Composable
fun WatermarkImageAndFunLayout(
    imageBeanList: List<ImageBean>,
    currentImageBean: MutableState<ImageBean?>,
    funClick: (index: Int) -> Unit,
    onSave: (save: Boolean) -> Unit
) {
    // Survives recomposition and starts at 0, so the first thumbnail is passed as selected before
    // any tap; it is only changed by a thumbnail click.
    var selectedIndex by remember { mutableIntStateOf(0) }
    // Display order and funType differ: the first cell (edit) sends 1, the second (template) sends
    // 0, and the last (adjustment) sends -1. The list is remembered once, so these ids stay fixed
    // for the lifetime of this composable.
    val funItems = remember {
        mutableStateListOf(
            WatermarkFunBean(
                R.string.graft_text_label_edit,
                R.drawable.ic_watermark_keyboard,
                1
            ),
            WatermarkFunBean(
                R.string.graft_btn_ctl_template,
                R.drawable.ic_watermark_template,
                0
            ),
            WatermarkFunBean(
                R.string.graft_text_label_style,
                R.drawable.ic_watermark_style,
                2
            ),
            WatermarkFunBean(
                R.string.graft_text_label_font,
                R.drawable.ic_watermark_font,
                3
            ),
            WatermarkFunBean(
                R.string.graft_adjustment,
                R.drawable.ic_watermark_adjust,
                -1
            )
        )
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With zero or one image the strip is left out entirely, and the title below switches to
        // the single-image label.
        if (imageBeanList.size > 1) {
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(id = com.ralsato.material.R.color.pager_material_bg_color_gray)),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Lazy list keys must be unique, so the beans in imageBeanList need distinct hash
                // codes; equal hashes would give duplicate keys.
                items(
                    count = imageBeanList.size,
                    key = { index ->
                        imageBeanList[index].hashCode()
                    }
                ) { index ->
                    val currentItem by rememberUpdatedState(imageBeanList[index])
                    // Read through updated state so the item receives the latest list entry and
                    // position after the list changes, without recreating the item.
                    val currentItemIndex by rememberUpdatedState(index)

                    // selectedIndex is passed alongside the item's own index so the item can tell
                    // whether it is the selected one.
                    WatermarkImageShowItem(
                        item = currentItem,
                        index = currentItemIndex,
                        selectedIndex = selectedIndex,
                        modifier = ClickableBox.noAnimClickable(Modifier) {
                            // Both writes happen on the same tap: the local index drives the
                            // highlight, and the bean is handed to the caller through the shared
                            // MutableState.
                            selectedIndex = index
                            currentImageBean.value = imageBeanList[index]
                        }
                    )
                }
            }
        }

        // Each tool cell gets weight 1f, so the five cells split the full width equally.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = com.ralsato.material.R.color.main_bg_color_white)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The click sends funBean.funType, not the cell position; for example, tapping the
            // first cell calls funClick(1).
            funItems.forEach { funBean ->
                WatermarkFunItem(
                    modifier = ClickableBox.noAnimClickable(
                        modifier = Modifier.weight(1f),
                        onClick = {
                            funClick(funBean.funType)
                        }
                    ),
                    item = funBean
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = com.ralsato.material.R.color.main_bg_color_white))
                .padding(horizontal = 0.dp, vertical = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Left control: tapping it calls onSave(true). What the flag means is left to the
            // caller.
            AsyncImage(
                model = com.ralsato.common_ui.R.drawable.ic_gray_back,
                contentDescription = "return",
                modifier = ClickableBox.noAnimClickable(
                    Modifier.size(width = 62.dp, height = 19.dp),
                    onClick = { onSave(true) }
                ),
                colorFilter = ColorFilter.tint(colorResource(id = com.ralsato.material.R.color.black_white))
            )

            // The label is chosen from the list size, for example 1 image gives
            // label_watermark_plus and 3 images give label_batch_watermark_plus. Weight 1f lets
            // the title take all the width left between the two fixed-size controls.
            Text(
                text = stringResource(
                    id = if (imageBeanList.size <= 1) R.string.label_watermark_plus
                    else R.string.label_batch_watermark_plus
                ),
                modifier = Modifier.weight(1f),
                color = colorResource(id = com.ralsato.material.R.color.text_select_color1),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // Right control mirrors the left one but calls onSave(false); its 71×16 dp size
            // differs from the left's 62×19 dp.
            AsyncImage(
                model = com.ralsato.common_ui.R.drawable.ic_gray_submit,
                contentDescription = "return",
                modifier = ClickableBox.noAnimClickable(
                    Modifier.size(width = 71.dp, height = 16.dp),
                    onClick = { onSave(false) }
                ),
                colorFilter = ColorFilter.tint(colorResource(id = com.ralsato.material.R.color.black_white))
            )
        }
    }
}
