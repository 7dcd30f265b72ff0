/*
 * Shows the search results for a text. A keyed effect reruns the template, sticker and background
 * searches whenever the text changes and stores each result in the view model, whose state flow
 * then recomposes this column. Function rows from that state are filtered down to real functions
 * and shown first, and HotMaterial shows the three material lists after them. A not-found line
 * with a feedback link appears only when there are no functions and the material counts report
 * nothing.
 */
package com.ralsato.knockout.newMain.ui.search.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.knockout.MaterialType
import com.ralsato.knockout.newMain.ui.search.NewSearchHelper
import com.ralsato.knockout.newMain.ui.search.SearchFunction
import com.ralsato.knockout.newMain.ui.search.SearchFunctionType
import com.ralsato.knockout.newMain.ui.search.SearchViewModel
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.R as MaterialR

/**
 * The results for [searchText]: the matching functions, then the templates, stickers and backgrounds
 * that the search finds (loaded here into the view model's result lists); the feedback line when
 * nothing is found.
 */
@Composable
fun SearchResultLayout(
    model: SearchViewModel,
    searchText: String,
    modifier: Modifier,
    goFeedback: () -> Unit,
    onTemplateClick: (String) -> Unit,
    onMaterialClick: (ImageBean) -> Unit,
    onFunctionItemClick: (SearchFunction) -> Unit
) {
    // Collected with the lifecycle, so each state the flow emits while the screen is at least
    // started recomposes the whole column.
    val state by model.stateFlow.collectAsStateWithLifecycle()
    // Keyed on the text: a new text cancels the previous run and starts again. The three searches
    // run one after another, and each list is stored as soon as its own search returns.
    LaunchedEffect(searchText) {
        model.setTemplateBeans(NewSearchHelper.searchTemplates(searchText))
        model.setStickerImages(model.searchMaterial(searchText, MaterialType.STICKER))
        model.setBackgroundImages(model.searchMaterial(searchText, MaterialType.BACKGROUND))
    }
    // The template, sticker and background rows offered for the typed text are hint rows, no functions: what they
    // seek is listed below.
    val functions = state.funcBeans.filterNot { it.searchFunctionType in listOf(SearchFunctionType.FUNCTION_TYPE_TEMPLATE,
        SearchFunctionType.FUNCTION_TYPE_STICKER, SearchFunctionType.FUNCTION_TYPE_IMAGE) }
    Column(modifier.verticalScroll(rememberScrollState())) {
        Spacer(Modifier.height(20.dp))
        if (functions.isNotEmpty()) {
            HotFunLayout(false, functions, onFunctionItemClick)
            Spacer(Modifier.height(20.dp))
        }
        // Null lists are passed on as empty ones. The three extra callbacks do nothing here, so
        // only template and material taps reach the caller.
        HotMaterial(false, false, state.hotTemplateFixHeight, state.templateBeans.orEmpty(),
            state.stickerMaterialBeans.orEmpty(), state.backgroundMaterialBeans.orEmpty(), {}, {}, {}, onTemplateClick, onMaterialClick)
        // Shown only when countNonNullMaterialLists reports 3, countAllMaterials reports 0 and no
        // function is listed. A count of 2, for example, keeps the line hidden even when nothing
        // is listed.
        if (functions.isEmpty() && state.countNonNullMaterialLists() == 3 && state.countAllMaterials() == 0) {
            Text(stringResource(com.ralsato.album.R.string.sticker_not_find_want_material), Modifier.fillMaxWidth().padding(top = 40.dp),
                colorResource(MaterialR.color.base_icon_text_gray_color), fontSize = 12.sp, textAlign = TextAlign.Center)
            // The full-width text is the tap target and calls goFeedback.
            Text(stringResource(com.ralsato.album.R.string.sticker_click_feedback), Modifier.fillMaxWidth().padding(top = 10.dp)
                .noAnimClickable { goFeedback() }, colorResource(MaterialR.color.base_icon_text_select_color), fontSize = 14.sp, textAlign = TextAlign.Center)
        }
    }
}
