/*
 * Renders the home page and connects it to a Hilt-provided HomeViewModel, whose UI state is
 * collected with lifecycle awareness and passed to HomeScreenContent along with handleAction as
 * the action callback. Orientation changes and each ON_RESUME are sent to the view model as
 * actions. One-shot HomeEffect values from viewModel.events go through dispatchAction, which calls
 * activity-level sign-in helpers or the login navigator. showSignInDialog shows a non-cancelable
 * dialog whose button choice is reported back to the view model as an action.
 */
package com.ralsato.knockout.newMain.ui.home

import android.widget.TextView
import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.knockout.newMain.ui.NavRoute
import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeEvent as HomeAction
import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeEffect
import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeViewModel
import com.ralsato.knockout.newMain.weigth.LocalAdaptiveUiValues
import com.ralsato.knockout.pager.home.SignInConfig
import kotlinx.coroutines.flow.collectLatest
import app.config4.ComponentNavigator
import app.dialog2.SuperDialog
import dialog.builder.DialogButtonBuilder

@Composable
fun HomeScreen(
    homeMainScrollState: HomeTopScrollState,
    innerPadding: PaddingValues,
    goFun: (NavRoute) -> Unit,
    headerHeight: Dp = 0.dp
) {
    // A value of 0 stands for the portrait layout
    val isPortrait = LocalAdaptiveUiValues.current == 0
    // hiltViewModel returns the instance held by the current ViewModelStoreOwner, so
    // recompositions reuse the same view model and its state.
    val viewModel: HomeViewModel = hiltViewModel()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The safe cast gives null when the host is not an AppCompatActivity, and dispatchAction then
    // skips every effect that needs an activity.
    val currentActivity = LocalActivity.current as? AppCompatActivity
    // Keyed on isPortrait, so it runs on first composition and again on each switch between
    // portrait and the other layout.
    LaunchedEffect(key1 = viewModel, key2 = isPortrait) {
        viewModel.handleAction(HomeAction.OnOrientationChanged(isPortrait))
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Re-registers when the lifecycle owner or view model changes, and onDispose removes the
    // observer so an old owner stops sending actions.
    DisposableEffect(key1 = lifecycleOwner, key2 = viewModel) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // ON_RESUME also fires on the first resume, so the initial display sends
                // OnPageResume too.
                viewModel.handleAction(HomeAction.OnPageResume.INSTANCE)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    LaunchedEffect(Unit) {
        // Keyed on Unit, so this collector and the activity it captured persist for as long as
        // HomeScreen stays in the composition.
        viewModel.events.collectLatest { effect ->
            when (effect) {
                is HomeEffect.HomeAction -> dispatchAction(
                    effect,
                    activity = currentActivity,
                    viewModel = viewModel,
                )
            }
        }
    }
    HomeScreenContent(
        homeViewModel = viewModel,
        homeMainScrollState = homeMainScrollState,
        expandHeight = headerHeight.value,
        innerPadding = innerPadding,
        homeUiState = uiState,
        onHomeAction = viewModel::handleAction,
        goFun = goFun,
    )
}

private fun dispatchAction(
    action: HomeEffect.HomeAction,
    activity: AppCompatActivity?,
    viewModel: HomeViewModel,
) {
    // Object effects are matched by equality with their INSTANCE, while SetReminder is matched by
    // type because it carries the enabled flag.
    when (action) {
        HomeEffect.HomeAction.ShowOpenReminderDialog.INSTANCE -> {
            activity ?: return
            showSignInDialog(activity) { isOpen ->
                viewModel.handleAction(HomeAction.OnSignInReminderDialogResult(isOpen))
            }
        }

        HomeEffect.HomeAction.RequestLoginForSignIn.INSTANCE -> {
            // This is the only branch that runs without an activity; the callback ignores both
            // arguments and reports ComponentNavigator.isAs834Enabled() instead.
            ComponentNavigator.openUloAsync { _, _ ->
                viewModel.onLoginResult(ComponentNavigator.isAs834Enabled())
            }
        }

        HomeEffect.HomeAction.ReceiveAward.INSTANCE -> {
            activity ?: return
            SignInConfig.requestSignIn(activity)
        }

        HomeEffect.HomeAction.RefreshReminder.INSTANCE -> {
            activity ?: return
            SignInConfig.checkPushState(activity)
        }

        is HomeEffect.HomeAction.SetReminder -> {
            activity ?: return
            // For example, SetReminder(enabled = true) calls enableSignInPush, and enabled = false
            // calls disableSignIn.
            if (action.enabled) {
                SignInConfig.enableSignInPush(activity)
            } else {
                SignInConfig.disableSignIn(activity)
            }
        }
    }
}

private fun showSignInDialog(activity: AppCompatActivity, requestListener: (isOpen: Boolean) -> Unit) {
    DialogBuildFactory(activity).createMessageBuilder()
        .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
        .setMessageResId(com.ralsato.material.R.string.label_sign_in_push_open)
        .setEnabled(false)
        .setAutoDismiss(false)
        .setNeutralResId(com.ralsato.common_ui.R.string.dialog_confirm)
        .setPositiveResId(com.ralsato.common_ui.R.string.dialog_cancel)
        .build().also { dialog ->
            dialog.dialog.setCancelable(false)
            // Together with setAutoDismiss(false), this means the dialog can close only through
            // the dismiss calls in the listener below.
            dialog.dialog.setCanceledOnTouchOutside(false)
            // onTopClick reports true and onConfirmClick reports false, while onCancelClick only
            // dismisses, so in that case the view model receives no result.
            dialog.textViewListener = object : SuperDialog.TextViewListener {
                override fun onTopClick(textView: TextView) {
                    requestListener(true)
                    dialog.dialog.dismiss()
                }

                override fun onCancelClick(textView: TextView) {
                    dialog.dialog.dismiss()
                }

                override fun onConfirmClick(textView: TextView) {
                    requestListener(false)
                    dialog.dialog.dismiss()
                }
            }
        }
        .showSafely()
}
