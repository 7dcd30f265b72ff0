/*
 * Holds the main screen's UI state in one StateFlow and forwards feature actions as one-shot
 * events. Each update method swaps in a copied state, so collectors of uiState and the derived
 * refreshState see the change. handleAction emits on a SharedFlow without replay, so events sent
 * while nothing collects are lost.
 */
package com.ralsato.knockout.newMain.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralsato.knockout.newMain.ui.home.HomeScrollState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor() : ViewModel() {
    private val mutableUiState = MutableStateFlow(MainUiState())
    val uiState: StateFlow<MainUiState> = mutableUiState.asStateFlow()

    /**
     * This has no replay and no extra buffer, so emit hands each event straight to the active
     * collectors and keeps none for later subscribers.
     */
    private val mutableEvents = MutableSharedFlow<GoFeatureCard>()
    val events: SharedFlow<GoFeatureCard> = mutableEvents.asSharedFlow()

    /** Each home scroll state set through [updateHomeScrollState] after the first (MainScreen resets the header on it). */
    val refreshState = uiState.map { it.homeScrollState }.distinctUntilChanged().drop(1)

    fun handleAction(action: GoFeatureItem) {
        // This emits inside viewModelScope so callers need not suspend, and the pending emission
        // is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            when (action) {
                is GoFeatureItem.GoFeature ->
                    mutableEvents.emit(GoFeatureCard.GoFeature(action.featureTypeInfo))
            }
        }
    }

    fun updateHomeScrollState(state: HomeScrollState) {
        // StateFlow ignores equal values, so passing the current scroll state again wakes no
        // collectors and leaves refreshState silent.
        mutableUiState.value = mutableUiState.value.copy(homeScrollState = state)
    }

    fun updateShowMainBottomNavBar(show: Boolean) {
        mutableUiState.value = mutableUiState.value.copy(showMainBottomNavBar = show)
    }

    fun updateShowVipBanner(show: Boolean){
        if (mutableUiState.value.showVipBanner != show) {
            mutableUiState.value = mutableUiState.value.copy(showVipBanner = show)
        }
    }
}
