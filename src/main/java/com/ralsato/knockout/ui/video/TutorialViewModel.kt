/*
 * Deletes a stored video tutorial by the bean's id in viewModelScope, so the call returns at once
 * and the delete is cancelled if the ViewModel is cleared first.
 */
package com.ralsato.knockout.ui.video

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.VideoTutorialRepository
import com.ralsato.material.v2.domain.bean.VideoTutorialBean
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class TutorialViewModel
@Inject constructor(val repository: VideoTutorialRepository) : ViewModel() {

    fun refreshVideoTutorial(bean: VideoTutorialBean) {
        viewModelScope.launch {
            repository.deleteVideoTutorial(bean.id)
        }
    }
}
