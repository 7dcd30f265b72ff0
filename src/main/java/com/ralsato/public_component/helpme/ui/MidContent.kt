/*
 * Builds a form section where the user types a description of up to 1000 characters and attaches
 * at most four images, reporting both back to the caller through two callbacks. The text and the
 * image list live in local remembered state, and a keyed effect forwards each new value to the
 * parent. Adding images first asks for storage permission on the host activity, which is found by
 * walking the context chain, then opens the system media picker; its result is merged into the
 * list with the four-image cap enforced. The thumbnail row removes images by position and shows an
 * add tile only while fewer than four are attached.
 */
package com.ralsato.public_component.helpme.ui

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ralbenex.permissions.PermissionsDispatcher
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.common_ui.R as CommonR
import com.ralsato.public_component.R

/**
 * Both callbacks fire once on first composition with the empty list and empty string, because each
 * keyed effect runs on entry, and then again after every change.
 */
@Composable
fun MidContent(
    onImagesChanged: (List<Uri>) -> Unit,
    onContentTextChanged: (String) -> Unit
) {
    var contentText by remember { mutableStateOf("") }
    // The list is always replaced with a new instance rather than mutated, so the state's equality
    // check sees a different value and triggers recomposition and the effect below.
    var imageList by remember { mutableStateOf(listOf<Uri>()) }
    // Find the activity from the current context
    val activity = findActivity()

    // The key compares lists by content, so assigning a list equal to the current one does not
    // restart the effect or call the callback again.
    LaunchedEffect(imageList) {
        onImagesChanged(imageList)
    }
    LaunchedEffect(contentText) {
        onContentTextChanged(contentText)
    }

    // The picker caps a single pick at four, but existing images are not counted, so the merge
    // below enforces the overall total.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickMultipleVisualMedia(maxItems = 4),
        onResult = { uris ->
            if (uris.isNotEmpty()) {
                // A copy is edited so the state keeps the old list until the new one is assigned.
                val currentList = imageList.toMutableList()
                // 判断新选图片是否会导致总数>4
                if (currentList.size + uris.size > 4) {
                    // With 4 already attached nothing is added and only the toast is shown.
                    if (currentList.size < 4) {
                        // 只能加满到4张
                        for (uri in uris) {
                            if (currentList.size < 4) {
                                currentList.add(uri)
                            } else {
                                ToastUtils.showShort("最多只能添加4张图片")
                                break
                            }
                        }
                        imageList = currentList
                    } else {
                        ToastUtils.showShort("最多只能添加4张图片")
                    }
                } else {
                    // Example: 1 attached plus 2 picked gives 3, which fits, so every picked image
                    // is appended in picker order.
                    currentList.addAll(uris)
                    imageList = currentList
                }
            }
        }
    )

    Column(
        modifier = Modifier
            .padding(top = 20.dp)
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(
                    topStart = 20.dp,
                    topEnd = 20.dp
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.help_me_type_of_image_editing_context),
            modifier = Modifier
                .padding(20.dp)
                .fillMaxWidth(),
            color = colorResource(id = CommonR.color.color_1a1a1a),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
        )

        // The box height follows from its width, for example 345dp wide gives 345 / 1.725 = 200dp
        // tall, shared by the text field and the counter below it.
        Column(
            modifier = Modifier
                .padding(horizontal = 17.dp)
                .fillMaxWidth()
                .background(Color(0xFFFBFBFB), RoundedCornerShape(6.dp))
                .aspectRatio(ASPECT_RATIO)
                .border(
                    width = 1.dp,
                    color = Color(0x1A000000),
                    shape = RoundedCornerShape(6.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Input is cut to its first 1000 characters, so pasting 1200 keeps only 1000;
            // weight(1f) lets the field take whatever height the counter leaves.
            TextField(
                value = contentText,
                onValueChange = { text ->
                    contentText = text.take(1000)
                },
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                placeholder = MidContentSingletons.revisionLambda,
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    disabledContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                ),
            )

            // The counter reads the already truncated text, so it never shows more than 1000.
            Text(
                text = "${contentText.length}/1000",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp, vertical = 14.dp),
                color = Color(0xFFCCCCCC),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.End
            )
        }

        LazyRow(
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 10.dp)
        ) {
            // One extra slot is reserved for the add tile, for example 2 images give indices 0 and
            // 1 as thumbnails and 2 as the add tile; with 4 images slot 4 fails the index < 4
            // check, so no add tile appears.
            items(imageList.size + 1) { index ->
                if (index < 4) {
                    // The slot right after the last image is the add tile.
                    if (imageList.size == index) {
                        // Last item - Add image button
                        Box(
                            modifier = Modifier
                                .size(80.dp)
                                .padding(horizontal = 4.dp)
                                .background(Color(0xFFFBFBFB), RoundedCornerShape(6.dp))
                                .border(
                                    width = 1.dp,
                                    color = Color(0x1A000000),
                                    shape = RoundedCornerShape(6.dp)
                                )
                                .clip(RoundedCornerShape(6.dp))
                                .clickable {
                                    // When no activity is found, the tap does nothing.
                                    if (activity != null) {
                                        // The picker opens from inside the permission callback, so
                                        // it only appears after the permission check has reported
                                        // a result.
                                        PermissionsDispatcher.checkAndObtainImageStoragePermission(activity) { result ->
                                            // Any result other than 3 opens the picker
                                            if (result != 3) {
                                                launcher.launch(
                                                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                                                )
                                            }
                                        }
                                    }
                                },
                            contentAlignment = Alignment.Center,
                        ) {
                            AsyncImage(
                                model = R.drawable.ic_help_plus,
                                contentDescription = "plus icon",
                                modifier = Modifier.size(24.dp),
                                contentScale = ContentScale.Crop
                            )
                        }
                    } else {
                        // Image item
                        Box(
                            modifier = Modifier
                                .size(80.dp)
                                .padding(horizontal = 4.dp)
                                .background(Color(0xFFFBFBFB))
                                .clip(RoundedCornerShape(6.dp)),
                            contentAlignment = Alignment.TopEnd,
                        ) {
                            // The Uri returned by the picker is loaded directly as the thumbnail.
                            AsyncImage(
                                model = imageList[index],
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                            // The close icon sits in the top-end corner because of the box's
                            // content alignment.
                            AsyncImage(
                                model = R.drawable.ic_help_close,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(20.dp)
                                    .clickable {
                                        val newList = imageList.toMutableList()
                                        // Removal is by position, so later images shift left by
                                        // one and the list shrinks; for example, removing index 0
                                        // from three images leaves the former indices 1 and 2 at 0
                                        // and 1.
                                        newList.removeAt(index)
                                        imageList = newList
                                    }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Finds the activity from the current context
 */
@Composable
@Stable
fun findActivity(): ComponentActivity? {
    // The view's context is used as the start of the search, because it can be a wrapper around
    // the activity rather than the activity itself.
    val context = LocalView.current.context
    return remember {
        // Each step unwraps one ContextWrapper via baseContext; returning null once a
        // ComponentActivity is reached ends the sequence with that activity as its last element,
        // and a non-wrapper context also ends it, leaving firstOrNull to return null.
        generateSequence(context) { ctx ->
            if (ctx is ComponentActivity) null
            else (ctx as? android.content.ContextWrapper)?.baseContext
        }.filterIsInstance<ComponentActivity>().firstOrNull()
    }
}

/**
 * Width divided by height for the text input box.
 */
private const val ASPECT_RATIO = 1.725f

private object MidContentSingletons {
    /**
     * Keeping the placeholder in an object means the same lambda instance is passed to TextField
     * on every recomposition.
     */
    val revisionLambda: @Composable () -> Unit = {
        Text(
            stringResource(R.string.add_helpme_content_hint),
            color = Color(0xFF9A9BAC),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start
        )
    }
}
