/*
 * Exposes bubble and text template lists as StateFlows that start loading only when first read.
 * Each flow opens holding one empty placeholder bean. On first access, the flow's lazy initializer
 * launches loadTemplates for its type, which refreshes the repository and then mirrors the data
 * source's stream into the state. Whenever the stream reports an empty list, the state falls back
 * to the single-placeholder list.
 */
package com.ralsato.graft.controller.text.text_template

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralsato.material.BaseApp
import com.ralsato.material.api.bean.MaterialTextTemplateBubbleBean
import com.ralsato.material.api.bean.MaterialTextTemplateTextBean
import com.ralsato.material.repository.FontRepository2
import com.ralsato.material.repository.TextTemplateRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class TextTemplateModel : ViewModel() {

    private val dataSource = FontRepository2(BaseApp.context)
    private val repository = TextTemplateRepository(dataSource)

    /**
     * Fallback content for bubbles: a single empty bean. It is copied whenever it is published, so
     * this list itself is never handed out.
     */
    private val bubbleList: MutableList<MaterialTextTemplateBubbleBean> =
        mutableListOf(MaterialTextTemplateBubbleBean.empty)

    private val textList: MutableList<MaterialTextTemplateTextBean> =
        mutableListOf(MaterialTextTemplateTextBean.empty)

    private val bubbleStateFlow =
        MutableStateFlow(bubbleList.toMutableList())
    /**
     * Reading bubbleFlow the first time starts the bubble load exactly once. Later reads return
     * the same read-only view.
     */
    private val bubbleFlowLazy = lazy {
        loadTemplates("bubble")
        bubbleStateFlow.asStateFlow()
    }
    val bubbleFlow: StateFlow<List<MaterialTextTemplateBubbleBean>> by bubbleFlowLazy

    private val textStateFlow =
        MutableStateFlow(textList.toMutableList())

    private val textFlowLazy = lazy {
        loadTemplates("text")
        textStateFlow.asStateFlow()
    }
    val textFlow: StateFlow<List<MaterialTextTemplateTextBean>> by textFlowLazy

    /**
     * Any type other than "bubble" takes the text branch. Each call launches another collector in
     * viewModelScope, and all collectors are cancelled when the ViewModel is cleared.
     */
    fun loadTemplates(templateType: String) {
        viewModelScope.launch {
            if (templateType == "bubble") {
                repository.getTextTemplateByTemplateType("bubble")
                // Repeated identical emissions are skipped. collectLatest abandons handling of an
                // older list when a newer one arrives.
                dataSource.observeBubbleTemplates("bubble")
                    .distinctUntilChanged()
                    .collectLatest { tpls ->
                        if (tpls.isEmpty()) {
                            // An empty result republishes a fresh copy of the placeholder list
                            // instead of an empty list.
                            bubbleStateFlow.value = bubbleList.toMutableList()
                        } else {
                            bubbleStateFlow.value = tpls.toMutableList()

                        }
                    }
            } else {
                repository.getTextTemplateByTemplateType("text")
                // Mirrors the bubble branch for text templates, with textList as the fallback.
                dataSource.observeTextTemplates("text")
                    .distinctUntilChanged()
                    .collectLatest { tpls ->
                        if (tpls.isEmpty()) {
                            textStateFlow.value = textList.toMutableList()
                        } else {
                            textStateFlow.value = tpls.toMutableList()

                        }
                    }
            }
        }
    }
}
