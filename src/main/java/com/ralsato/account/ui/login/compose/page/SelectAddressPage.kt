/*
 * Shows a picker that loads a contact list on the IO dispatcher, sorts it, groups it by first
 * character and lists it with sticky letter headers, each row showing a name and a "+"-prefixed
 * code. Tapping a row hands the bare code to onSelect and then pops the back stack. A 25dp sidebar
 * on the right turns a touch's Y position into one of 27 letters; on each change of letter it
 * shows that letter in a centred overlay and jumps the list to that group's precomputed index,
 * clearing the overlay on release. The index map and the list body must emit groups in the same
 * order and count, one header plus one row per contact.
 */
package com.ralsato.account.ui.login.compose.page

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralsato.account.activity.addressview.adapter.TestUtils
import com.ralsato.account.activity.addressview.cn.CNPinyin
import com.ralsato.account.activity.addressview.cn.CNPinyinFactory
import com.ralsato.account.activity.addressview.search.Contact
import com.ralsato.material.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.meta.BackStackController

// ---------------------------------------------------------------------------
//  常量
// ---------------------------------------------------------------------------

private val SIDEBAR_LETTERS = charArrayOf(
    'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
    'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '#'
)

// ---------------------------------------------------------------------------
//  主 Composable
// ---------------------------------------------------------------------------

@Composable
fun SelectAddressPage(
    navigator: BackStackController,
    onSelect: (String) -> Unit = ::ignoreSelectedText
) {
    // The context is used only as input to TestUtils.contactList when loading.
    val mContext = LocalContext.current
    // Starts empty, so the first frames show no groups; assigning the loaded list recomposes
    // contactGroups and letterToIndex through their remember keys.
    var mContactList by remember { mutableStateOf<List<CNPinyin<Contact>>>(emptyList()) }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Holds the letter under the finger as text; an empty string means no overlay is shown.
    var searchText by remember { mutableStateOf("") }

    // Keyed on Unit, so loading runs once when the page enters composition and is not repeated on
    // recomposition.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            // If createCNPinyinList returns null, apply is skipped and the page keeps its empty
            // list; otherwise the list is sorted before it is published, so the state never holds
            // it unsorted.
            CNPinyinFactory.createCNPinyinList(TestUtils.contactList(mContext))?.apply {
                sort()
                mContactList = this
            }
        }
    }

    // 按首字母分组
    val contactGroups = remember(mContactList) {
        // groupBy keeps first-appearance order, so contacts stay in sorted order inside each
        // group; '#' is sorted as '[', the character right after 'Z', so keys B, #, A come out as
        // A, B, #, matching the sidebar.
        mContactList.filterNotNull()
            .groupBy { it.firstChar }
            .entries
            .sortedBy { if (it.key == '#') '[' else it.key }
            .map { it.key to it.value }
    }

    // 字母 → 列表索引映射（用于侧边栏跳转）
    val letterToIndex = remember(contactGroups) {
        // Each group takes one slot for its sticky header plus one per contact, so groups A(3),
        // B(2), #(1) map A to 0, B to 4 and # to 7.
        val map = mutableMapOf<Char, Int>()
        var index = 0
        contactGroups.forEach { (letter, contacts) ->
            map[letter] = index
            index += 1 + contacts.filterNotNull().size
        }
        map
    }

    // The page is a fixed title bar over a box that fills the rest of the height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.main_bg_color_white))
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 标题栏
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The back button pops the navigator without calling onSelect.
            IconButton(
                onClick = { navigator.pop() },
                modifier = Modifier.align(Alignment.CenterStart),
                content = SelectAddressPageComposables.content
            )
            Text(
                text = "选择地区",
                modifier = Modifier.align(Alignment.Center),
                fontSize = 16.sp,
                color = colorResource(id = R.color.text_select_color1)
            )
        }

        // Children of this Box are drawn in order, so the sidebar and the letter overlay sit on
        // top of the list.
        Box(modifier = Modifier.fillMaxSize()) {
            // 联系人列表（右侧留出侧边栏空间）
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(end = 25.dp),
                state = listState
            ) {
                // Emission order here must match letterToIndex, otherwise sidebar jumps land on
                // the wrong row.
                contactGroups.forEach { (letter, contacts) ->
                    stickyHeader {
                        // Each header stays pinned at the top while its group's rows scroll
                        // beneath it.
                        ContactGroupHeader(letter)
                    }
                    // Rows are emitted by position within the group; a null entry would take a
                    // slot and draw nothing.
                    items(contacts.size) { idx ->
                        val item = contacts[idx]
                        if (item != null) {
                            // The row shows the code with a "+" prefix, but onSelect receives the
                            // raw code, after which the page pops itself.
                            ContactItem(
                                name = item.data.name,
                                code = "+" + item.data.code,
                                onClick = {
                                    onSelect(item.data.code)
                                    navigator.pop()
                                }
                            )
                        }
                    }
                }
            }

            // 字母侧边栏
            AlphabeticSidebar(
                modifier = Modifier
                    .width(25.dp)
                    .fillMaxHeight()
                    .align(Alignment.CenterEnd),
                onLetterSelected = { letter ->
                    searchText = letter.toString()
                    letterToIndex[letter]?.let { index ->
                        scope.launch {
                            // scrollToItem jumps without animation and is a suspend call, so it
                            // runs in the page's coroutine scope; letters with no contacts have no
                            // entry in letterToIndex, so they update the overlay without
                            // scrolling.
                            listState.scrollToItem(index)
                        }
                    }
                },
                onLetterReleased = { searchText = "" }
            )

            // 字母提示浮层
            if (searchText.isNotEmpty()) {
                // The overlay exists only while searchText is non-empty, that is, between a
                // sidebar press and its release.
                Box(
                    modifier = Modifier
                        .size(60.dp)
                        .align(Alignment.Center)
                        .background(
                            color = Color(0x99000000),
                            shape = RoundedCornerShape(8.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = searchText,
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

/**
 * Default for onSelect, so the page can be opened without a callback; picking a row then only pops
 * the page.
 */
private fun ignoreSelectedText(it: String) {

}

// ---------------------------------------------------------------------------
//  分组标题（吸顶）
// ---------------------------------------------------------------------------

@Composable
private fun ContactGroupHeader(letter: Char) {
    // Header height and grey background set each group apart from the white rows below it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(30.dp)
            .background(colorResource(id = R.color.main_bg_color_gray))
            .padding(horizontal = 15.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = letter.toString(),
            color = colorResource(id = com.ralsato.account.R.color.search_color),
            fontSize = 14.sp
        )
    }
}

// ---------------------------------------------------------------------------
//  联系人条目
// ---------------------------------------------------------------------------

@Composable
private fun ContactItem(name: String, code: String, onClick: () -> Unit) {
    // The clickable covers the whole column, divider included, so the full row width is tappable.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.main_bg_color_white))
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the name all the width the code does not use, which keeps the code
            // against the right edge before its 40dp end padding.
            Text(
                text = name,
                modifier = Modifier.weight(1f).padding(horizontal = 15.dp),
                color = colorResource(id = R.color.text_select_color1),
                fontSize = 16.sp
            )
            Text(
                text = code,
                modifier = Modifier.padding(end = 40.dp),
                color = colorResource(id = R.color.text_no_select_color1),
                fontSize = 14.sp
            )
        }
        // A thin divider under every row, including the last one in a group.
        HorizontalDivider(
            color = colorResource(id = R.color.text_no_select_color1),
            thickness = 0.5.dp
        )
    }
}

// ---------------------------------------------------------------------------
//  字母侧边栏
// ---------------------------------------------------------------------------

@Composable
private fun AlphabeticSidebar(
    modifier: Modifier,
    onLetterSelected: (Char) -> Unit,
    onLetterReleased: () -> Unit
) {
    // Stays 0 until the first layout pass reports the sidebar's height.
    var totalHeight by remember { mutableIntStateOf(0) }
    // -1 means no letter is held; it drives the highlight and suppresses repeat callbacks while
    // the finger stays in one letter's band.
    var selectedIndex by remember { mutableIntStateOf(-1) }
    // The pointer handler below lives on across recompositions, so it calls the latest callback,
    // the one that knows the letters of contacts loaded since.
    val currentOnLetterSelected by rememberUpdatedState(onLetterSelected)

    Column(
        modifier = modifier
            .onSizeChanged { totalHeight = it.height }
            .pointerInput(totalHeight) {
                // The enclosing pointerInput is keyed on totalHeight, so this loop restarts with
                // the new height whenever the sidebar is resized.
                awaitPointerEventScope {
                    while (true) {
                        val event = awaitPointerEvent()
                        // Only the first pointer is tracked; an event with no changes is skipped.
                        val change = event.changes.firstOrNull() ?: continue
                        // The index is worked out for every event type, though only Press and Move
                        // use it.
                        val index = resolveLetterIndex(change.position.y, totalHeight)
                        when (event.type) {
                            PointerEventType.Press, PointerEventType.Move -> {
                                // Dragging within one band fires the callback once; crossing into
                                // the next band fires it again.
                                if (index != selectedIndex) {
                                    selectedIndex = index
                                    currentOnLetterSelected(SIDEBAR_LETTERS[index])
                                }
                                // Consuming the change marks it as handled for other pointer
                                // handlers that check consumption.
                                change.consume()
                            }
                            // Release clears the highlight and the overlay; any other event type
                            // matches no branch and is ignored.
                            PointerEventType.Release -> {
                                selectedIndex = -1
                                onLetterReleased()
                            }
                        }
                    }
                }
            },
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // SpaceEvenly spreads the letters over the full height, roughly matching the equal bands
        // that resolveLetterIndex assumes.
        SIDEBAR_LETTERS.forEachIndexed { index, char ->
            Text(
                text = char.toString(),
                color = if (index == selectedIndex)
                    colorResource(id = R.color.text_select_color1)
                else
                    colorResource(id = R.color.text_no_select_color1),
                fontSize = 11.sp
            )
        }
    }
}

/** 根据 Y 坐标计算字母索引 */
private fun resolveLetterIndex(y: Float, totalHeight: Int): Int {
    // Before the sidebar is measured, any touch maps to index 0, the letter 'A'.
    if (totalHeight <= 0) return 0
    val itemHeight = totalHeight.toFloat() / SIDEBAR_LETTERS.size
    // With totalHeight 540 each band is 20px: y = 45 gives 2 ('C'), y = -10 truncates to 0 ('A'),
    // and y = 600 gives 30, clamped to 26 ('#').
    return (y / itemHeight).toInt().coerceIn(0, SIDEBAR_LETTERS.lastIndex)
}
