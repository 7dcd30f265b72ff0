/*
 * Holds the home screen's state in one StateFlow and sends one-off effects through a shared flow.
 * Events passed to handleAction drive it, along with login and orientation callbacks. An
 * orientation change picks a banner placement, starts collecting that placement's banners into the
 * state and forces a banner refresh. The hot template section first finds a category whose English
 * name contains "hot", then collects its templates and refreshes them on the IO dispatcher.
 * Sign-in reads SignInConfig and the sign-in gate, may ask for login first, and resumes once
 * onLoginResult reports success.
 */
package com.ralsato.knockout.newMain.ui.home.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config4.ComponentNavigator
import app.factory.SignInGate
import app.repository.BannerRepository
import app.repository.TemplateRepository2
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.knockout.pager.home.SignInConfig
import com.ralsato.material.v2.domain.repository.BannerPlacement
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val bannerRepository: BannerRepository,
    private val templateRepository: TemplateRepository2,
    private val canOpenSignInUseCase: SignInGate
) : ViewModel() {

    private val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    /**
     * With no replay, an effect emitted while nothing collects is not delivered later; the single
     * extra slot only lets emit return without waiting for a slow collector.
     */
    private val _events = MutableSharedFlow<HomeEffect>(extraBufferCapacity = 1)
    val events = _events.asSharedFlow()

    /**
     * Null until the first orientation report, so the first call of onOrientationChanged always
     * passes the equality check.
     */
    private var isPortrait: Boolean? = null
    /**
     * refreshCurrentBanners does nothing while this is null, and a finished refresh writes its
     * result only if this is still the same placement.
     */
    private var bannerPlacement: BannerPlacement? = null
    private var homeBannersJob: Job? = null
    private var currentBannersJob: Job? = null
    private var hotTemplateJob: Job? = null
    /**
     * Set when sign-in needed a login first; onLoginResult clears it and continues sign-in only
     * when login succeeded.
     */
    private var signInPending = false

    /**
     * Fills sign-in visibility and SignInConfig values before the state is first read.
     */
    init {
        updateCanOpenSignIn()
        refreshSignInConfig()
    }

    fun onOrientationChanged(portrait: Boolean) {
        // Repeated reports of the same orientation are ignored, so banner collection and the
        // forced refresh run only on a real change.
        if (isPortrait == portrait) return
        Log.e("HomeViewModel","onOrientationChanged $portrait")
        isPortrait = portrait
        // The also call starts collecting the new placement's banners, which cancels the collector
        // for the previous placement.
        bannerPlacement = HomeBannerPlacementKt.bannerPlacementFor(portrait).also(::observeHomeBanners)
        refreshCurrentBanners(force = true)
    }

    fun handleAction(action: HomeEvent) {
        // Each action runs in its own coroutine, so suspending handlers can emit effects.
        viewModelScope.launch {
            when (action) {
                HomeEvent.OnBannerRetryClick.INSTANCE -> refreshCurrentBanners(force = true)
                HomeEvent.OnSignInClick.INSTANCE -> requestSignIn()
                is HomeEvent.OnSignInReminderDialogResult -> setSignInEnabled(action.enabled)
                is HomeEvent.OnSignInRemindSwitchChange -> updateLoginState(action.enabled)
                // Resume refreshes without force, so it runs only when no refresh is active and
                // the list is empty or the last refresh failed.
                HomeEvent.OnPageResume.INSTANCE -> refreshCurrentBanners(force = false)
                is HomeEvent.OnOrientationChanged -> onOrientationChanged(action.isPortrait)
                HomeEvent.InitHotTemplate.INSTANCE -> initHotTemplate()
            }
        }
    }

    private suspend fun requestSignIn() {
        // Otherwise the user must log in first; the pending flag lets onLoginResult resume the
        // sign-in.
        if (ComponentNavigator.isUserFlagB()) {
            continueSignInIfAllowed()
        } else {
            signInPending = true
            _events.emit(HomeEffect.HomeAction.RequestLoginForSignIn.INSTANCE)
        }
    }

    suspend fun initHotTemplate() {
        // A non-empty template list means loading already happened, so later calls return at once.
        if (_uiState.value.hotTemplateList.isNotEmpty()) return
        var hotCategroyId = _uiState.value.hotCategoryId
        if (hotCategroyId.isEmpty()) {
            // The id is stored in lower case so a later call skips the fetch; an empty result
            // leaves nothing to observe and the function stops.
            hotCategroyId = getHotCategoryId().lowercase()
            _uiState.value = _uiState.value.copy(
                hotCategoryId = hotCategroyId
            )
        }
        if (hotCategroyId.isEmpty()) return
        observeHotTemplate(hotCategroyId)
        refreshHotTemplate()
    }

    private fun isBannerRefreshNeeded(state: HomeUiState): Boolean {
        return state.bannerList.isEmpty() || state.bannerRefreshFailed
    }

    private fun refreshCurrentBanners(
        force: Boolean
    ) {
        val placement = bannerPlacement ?: return
        // A refresh already in flight is restarted only when forced; the cancel below then stops
        // the running job.
        if (!force && currentBannersJob?.isActive == true) return
        // Unforced calls skip the repository when banners are present and the last refresh did not
        // fail.
        if (!force && !isBannerRefreshNeeded(_uiState.value)) return

        currentBannersJob?.cancel()
        currentBannersJob = viewModelScope.launch {
            // Clearing the failed flag hides an earlier error while the new attempt runs.
            _uiState.value = _uiState.value.copy(bannerRefreshing = true, bannerRefreshFailed = false)
            val result = bannerRepository.deleteBanner(placement)

            // If the placement changed during the call, this result is not written.
            if (bannerPlacement == placement) {
                _uiState.value = _uiState.value.copy(bannerRefreshing = false,
                    bannerRefreshFailed = result.isFailure
                )
            }
        }
    }

    private fun observeHomeBanners(placement: BannerPlacement) {
        homeBannersJob?.cancel()
        homeBannersJob = viewModelScope.launch {
            // Each emitted list replaces bannerList whole.
            bannerRepository.observeBanners(placement).collectLatest { banners ->
                Log.e("HomeViewModel","collect " + banners)
                _uiState.value = _uiState.value.copy(bannerList = banners)
            }
        }
    }

    private fun observeHotTemplate(hotCategoryId: String) {
        hotTemplateJob?.cancel()
        hotTemplateJob = viewModelScope.launch {
            templateRepository.observeTemplates(hotCategoryId).collectLatest { templates ->
                _uiState.value = _uiState.value.copy(hotTemplateList = templates)
            }
            refreshHotTemplate()
        }
    }

    /**
     * Returns false without a repository call when no category id is stored, otherwise true only
     * when the repository call succeeds.
     */
    suspend fun refreshHotTemplate(): Boolean = withContext(Dispatchers.IO) {
        val hotCategoryId = _uiState.value.hotCategoryId
        if (hotCategoryId.isBlank()) return@withContext false
        templateRepository.deleteTemplate(hotCategoryId).isSuccess
    }

    private suspend fun getHotCategoryId(): String = withContext(Dispatchers.IO) {
        // 查找热门分类
        templateRepository.fetchTemplateCategories(true).find {
            // The match ignores case and the first matching category wins; no match yields an
            // empty string.
            it.en.contains("hot", true)
        }?.en ?: ""
    }

    fun onLoginResult(loggedIn: Boolean) {
        viewModelScope.launch {
            // Visibility is refreshed on every login result, even when no sign-in was waiting.
            updateCanOpenSignIn()
            if (!signInPending) return@launch
            signInPending = false
            if (loggedIn) {
                continueSignInIfAllowed()
            }
        }
    }

    private fun updateCanOpenSignIn() {
        _uiState.value = _uiState.value.copy(
            isShowSignView = canOpenSignInUseCase.shouldShowSignIn()
        )
    }

    private fun refreshSignInConfig() {
        // Missing remote config falls back to icon index 0.
        val iconIndex = AutoOperationConfig.getCurrentRemoteBean()?.getHomeIconIndex()?:0
        _uiState.value = _uiState.value.copy(
            signInUiState = _uiState.value.signInUiState.copy(SignInConfig.isNewSignInDay(), SignInConfig.signedInTimes, SignInConfig.isCreatePush(),iconIndex)
        )
    }
    /**
     * Checks run in order and the first that applies ends the call. A closed gate hides the view,
     * and an existing sign-in today or a new sign-in day only reloads config. Seven or more
     * sign-ins request the award. Otherwise a sign-in is recorded and the reminder refresh is
     * requested, preceded by the reminder dialog when the count is 0 and no award was received.
     */
    private suspend fun continueSignInIfAllowed() {
        if (!canOpenSignInUseCase.shouldShowSignIn()) {
            updateCanOpenSignIn()
            return
        }
        if (_uiState.value.signInUiState.todaySignIn){
            refreshSignInConfig()
            return
        }
        // For example, with signedInTimes at 7 the award effect is sent and no new sign-in is
        // recorded.
        if (SignInConfig.signedInTimes >= 7) {
            _events.emit(HomeEffect.HomeAction.ReceiveAward.INSTANCE)
            return
        }
        if (SignInConfig.isNewSignInDay()) {
            refreshSignInConfig()
            return
        }

        if(SignInConfig.signedInTimes == 0) {
            if (!_uiState.value.signInUiState.isAwardReceived){
                _events.emit(HomeEffect.HomeAction.ShowOpenReminderDialog.INSTANCE)
            }
        }
        SignInConfig.recordSignIn(true)
        refreshSignInConfig()
        _events.emit(HomeEffect.HomeAction.RefreshReminder.INSTANCE)
    }

    /**
     * The remind flag is set in state before the effect asks the screen to apply it.
     */
    private suspend fun updateLoginState(enabled:Boolean){
        if (!enabled){
            SignInConfig.StatisticsReporter.reportPushClose()
        }
        _uiState.value = _uiState.value.copy(signInUiState = _uiState.value.signInUiState.copy(remind = enabled))
        _events.emit(HomeEffect.HomeAction.SetReminder(enabled))
    }

    /**
     * A dialog result reports confirm or cancel and then takes the switch path, so a cancel also
     * reports a close.
     */
    private suspend fun setSignInEnabled(enabled:Boolean){
        if (enabled){
            SignInConfig.StatisticsReporter.reportPushConfirm()
        }else{
            SignInConfig.StatisticsReporter.reportPushCancel()
        }
        updateLoginState(enabled)
    }
}
