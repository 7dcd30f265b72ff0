/*
 * Renders one draft card: a thumbnail, a type label and, depending on state, copy and delete
 * buttons, a subscribe overlay or a selection tint. Taps go to private helpers. onItemClick
 * toggles selection in edit mode and otherwise opens the draft by its file-name prefix.
 * onItemAction opens the draft only when a navigator route parameter is true, and otherwise calls
 * goVip. copyDraft runs the copy in the composition's coroutine scope and allows one copy at a
 * time. isGraftFile and isCutoutFile classify files by name prefix.
 */
package com.ralsato.knockout.newMain.ui.draft.item

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import app.config4.ComponentNavigator
import com.ralsato.common_ui.R
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.knockout.newMain.ui.FeatureType
import com.ralsato.knockout.newMain.ui.draft.DraftScreenUiState
import com.ralsato.knockout.newMain.ui.draft.DraftScreenViewModel
import com.ralsato.knockout.pager.draft.DraftAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

@Composable
fun DraftItem(
    viewModel: DraftScreenViewModel,
    uiState: DraftScreenUiState,
    bean: DraftAdapter.DraftItem?,
    goVip: (String) -> Unit,
    startDraft: (FeatureType, DraftAdapter.DraftItem) -> Unit,
    showMask: Boolean = false,
) {
    // A null bean draws nothing, so the caller can pass list slots that hold no item.
    if (bean == null) {
        return
    }
    val scope = rememberCoroutineScope()
    val activity = LocalActivity.current
    val context = LocalContext.current
    val file = bean.thumbnail
    // The cache key joins path, modification time and size, so a thumbnail overwritten in place
    // gets a new key. For example, the same path growing from 1200 to 1350 bytes makes Coil reload
    // it instead of serving the old cached bitmap.
    val key = "${file.absolutePath}_${file.lastModified()}_${file.length()}"
    // The Ref is remembered, so the running copy job survives recomposition and copyDraft can see
    // whether a copy is still in progress.
    val copyRef = remember { Ref<Job>() }
    // ComposeUtils is brought into scope for noAnimClickable, which every tap handler in this card
    // uses.
    with(ComposeUtils) {
        // The shadow is applied before the clip so it is not cut away by the rounded corners. The
        // children below are stacked in declaration order, so later ones draw on top of earlier
        // ones.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .dropShadow(
                    RoundedCornerShape(15.dp),
                    shadow = Shadow(2.dp, Color.Gray)
                )
                .clip(RoundedCornerShape(15.dp))
                .noAnimClickable {
                    onItemClick(uiState, viewModel, bean, startDraft)
                }
        ) {
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(file)
                    .memoryCacheKey(key)
                    .diskCacheKey(key)
                    .build(),
                contentDescription = "thumbnail",
                modifier = Modifier.fillMaxSize(),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.FillWidth,
            )
            // The label comes from the view model's isGraftFile check. Any file that is not a
            // graft, including one with neither prefix, gets the cutout title.
            Text(
                text = if (viewModel.isGraftFile(bean.file)) stringResource(R.string.title_blend)
                else stringResource(R.string.title_cutout),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(listOf(Color.Transparent, Color.Black))
                    )
                    .padding(horizontal = 10.dp, vertical = 10.dp)
                    .align(Alignment.BottomCenter),
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )

            // The mask covers the whole card outside edit mode, and its own clickable takes taps
            // for that area, sending them to onItemAction instead of onItemClick. The copy and
            // delete row is declared later, so it draws above the mask and stays tappable.
            if (showMask && !uiState.isEdit) {
                Column(
                    Modifier
                        .matchParentSize()
                        .background(colorResource(id = R.color.alpha_grey_700))
                        .noAnimClickable {
                            onItemAction(bean, startDraft, goVip)
                        }
                ) {
                    // weight(1f) gives the message all the height left above the bottom "subscribe
                    // now" strip.
                    Box(
                        Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = stringResource(com.ralsato.knockout.R.string.draft_label_subscribe_unlock),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp),
                            color = Color.White,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                    Text(
                        text = stringResource(com.ralsato.knockout.R.string.draft_label_subscribe_now),
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White)
                            .padding(vertical = 10.dp),
                        color = colorResource(id = R.color.dark_purple_A200),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            // Copy and delete are hidden while editing, so taps in edit mode only change
            // selection.
            if (!uiState.isEdit) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopCenter),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    AsyncImage(
                        model = com.ralsato.knockout.R.drawable.draft_ic_copy,
                        contentDescription = "copy",
                        modifier = Modifier
                            .size(40.dp)
                            .noAnimClickable {
                                copyDraft(copyRef, scope, viewModel, bean)
                            },
                    )
                    AsyncImage(
                        modifier = Modifier
                            .size(40.dp)
                            .noAnimClickable {
                                deleteDraft(viewModel, activity, bean)
                            },
                        model = com.ralsato.knockout.R.drawable.draft_ic_delete,
                        contentDescription = "delete",
                    )
                }
            }

            // The tint appears only for selected items in edit mode. Its colour's top byte 0x8A
            // makes it partly transparent, so the thumbnail stays visible underneath.
            if (uiState.isEdit && bean.selected) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .matchParentSize()
                        .background(color = Color(0x8AB25EFF))
                ) {
                    AsyncImage(
                        model = com.ralsato.knockout.R.drawable.ic_select_draft,
                        contentDescription = null,
                        modifier = Modifier
                            .size(35.dp)
                            .align(Alignment.BottomEnd)
                            .padding(end = 10.dp, bottom = 10.dp)
                    )
                }
            }

        }
    }
}

/**
 * In edit mode a tap only toggles selection. Otherwise the file-name prefix picks the feature, and
 * a file matching neither prefix is silently ignored.
 */
private fun onItemClick(
    uiState: DraftScreenUiState,
    model: DraftScreenViewModel,
    item: DraftAdapter.DraftItem,
    startDraft: (FeatureType, DraftAdapter.DraftItem) -> Unit,
) {
    if (uiState.isEdit) {
        model.toggleItemSelect(item)
    } else {
        if (isCutoutFile(item.file)) {
            startDraft(FeatureType.FunCutoutFromDraft, item)
        } else if (isGraftFile(item.file)) {
            startDraft(FeatureType.FunGraftFromDraft, item)
        }
    }
}

/**
 * Same prefix routing as onItemClick, but gated by a parameter read from the route that
 * ComponentNavigator.buildUserCenterRoute() returns.
 */
private fun onItemAction(
    item: DraftAdapter.DraftItem,
    startDraft: (FeatureType, DraftAdapter.DraftItem) -> Unit,
    goVip: (String) -> Unit,
) {
    // Open the draft only when the flag is set; otherwise route to the VIP page.
    val hasDraftClass =
        ComponentNavigator.buildUserCenterRoute().getParam("CC_NULL_KEY") as? Boolean
    // The as? cast gives null when the parameter is missing or not a Boolean, and null compares
    // unequal to true, so those cases fall through to goVip.
    if (hasDraftClass == true) {
        if (isCutoutFile(item.file)) {
            startDraft(FeatureType.FunCutoutFromDraft, item)
        } else if (isGraftFile(item.file)) {
            startDraft(FeatureType.FunGraftFromDraft, item)
        }
    } else {
        // goVip always receives this fixed string argument from here.
        goVip("\u8349\u7a3f\u7bb1\u6570\u91cf\u9650\u5236")
    }
}

/**
 * A second tap while a copy job is still active is dropped. A finished or cancelled job lets a new
 * copy start.
 */
private fun copyDraft(
    copyRef: Ref<Job>,
    scope: CoroutineScope,
    model: DraftScreenViewModel,
    item: DraftAdapter.DraftItem,
) {
    copyRef.value?.let {
        if (it.isActive) {
            return
        }
    }
    // The job runs in the composition's scope, so it is cancelled if the card leaves composition.
    // finally clears the ref even after cancellation or an exception, so a later tap is never
    // blocked by a stale job.
    copyRef.value = scope.launch {
        try {
            model.copyItem(item, true, true)
        } finally {
            copyRef.value = null
        }
    }
}

/**
 * The activity comes from LocalActivity and may be null. It is passed unchanged to the view model.
 */
private fun deleteDraft(
    model: DraftScreenViewModel,
    activity: Activity?,
    item: DraftAdapter.DraftItem,
) {
    model.deleteItem(activity, item)
}

/**
 * The check is case-sensitive and looks only at the name, not the path. For example, "graft-1"
 * returns true, while "Graft-1" returns false.
 */
fun isGraftFile(item: File): Boolean {
    return item.name.startsWith("graft-")
}

/**
 * Works the same way as isGraftFile. A name can match at most one of the two prefixes, so the
 * routing branches never overlap.
 */
fun isCutoutFile(item: File): Boolean {
    return item.name.startsWith("cutout-")
}
