/*
 * Draws a home-screen sign-in card in Compose: a cropped background image sits under a
 * width-capped column holding a VIP headline and tip, a sign-in button, a day list and a reminder
 * switch row. Text and layout sizes come from FontSizeProvider, chosen by whether the window is
 * narrower than 600dp and whether the layout is landscape. The view keeps no state of its own: it
 * draws from the SignInUiState passed in and reports taps only as HomeEvent values through the
 * action callback. SignInRouter supplies a fixed state for previews.
 */
package app.font

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.knockout.R
import com.ralsato.knockout.newMain.ui.home.viewmodel.HomeEvent
import com.ralsato.knockout.newMain.ui.home.viewmodel.SignInUiState
import com.ralsato.material.R as MaterialR

@Composable
@PreviewScreenSizes
fun SignInRouter() {
    // Fixed sample values let previews render with no view model; isLandscape is fixed at true, so
    // the portrait size set is not previewed here.
    SignInView(
        modifier = Modifier.fillMaxSize(),
        isLandscape = true,
        signInUiState = SignInUiState(false, 3, true),
        action = {}
    )
}

@Composable
fun SignInView(
    modifier: Modifier = Modifier,
    isLandscape: Boolean,
    signInUiState: SignInUiState,
    action: (HomeEvent) -> Unit,
) {
    // Screens narrower than the 600dp breakpoint count as compact
    val isCompactScreen =
        !currentWindowAdaptiveInfo().windowSizeClass.isWidthAtLeastBreakpoint(600)
    // Keyed on both flags, so the size set is rebuilt only when the width class crosses the
    // breakpoint or orientation changes, not on every recomposition.
    val fontSizes = remember(isCompactScreen, isLandscape) {
        FontSizeProvider.fontSizesFor(isCompactScreen, isLandscape)
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .padding(bottom = 30.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Placed first in the Box so it draws beneath the column; Crop fills the whole area and
        // trims whatever overflows.
        AsyncImage(
            model = R.drawable.sign_in_bg_h,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // widthIn comes before fillMaxSize, so the column fills the window only up to
        // fontSizes.maxWidth, and the Box keeps it centred on wider windows.
        Column(
            modifier = Modifier
                .widthIn(max = fontSizes.maxWidth)
                .fillMaxSize()
                .background(Color.Transparent)
                .padding(horizontal = 25.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {

            // Below 7 sign-ins, todaySignIn picks between the today and now labels; from 7 on, the
            // award label wins whatever todaySignIn is. For example, signedInTimes 3 with
            // todaySignIn true gives label_sign_in_today.
            val actionText = stringResource(
                if (signInUiState.signedInTimes < 7) {
                    if (signInUiState.todaySignIn) {
                        MaterialR.string.label_sign_in_today
                    } else {
                        MaterialR.string.label_sign_in_now
                    }
                } else {
                    MaterialR.string.label_sign_in_receive_award
                }
            )
            Row(
                modifier = Modifier.padding(bottom = 7.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f) gives the text column all width the button does not use, so the
                // button keeps its natural size.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // StepBased auto-size starts at fontSizes.receiveVip and steps down, never
                    // below 8sp, until the text fits on one line.
                    Text(
                        text = stringResource(MaterialR.string.label_sign_in_receive_vip),
                        color = Color(0xFFE6CA94),
                        autoSize = TextAutoSize.StepBased(
                            minFontSize = 8.sp,
                            maxFontSize = fontSizes.receiveVip
                        ),
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                    )
                    Spacer(Modifier.height(2.dp))
                    Text(
                        text = stringResource(MaterialR.string.label_sign_in_tip),
                        color = Color(0xB7E6CA94),
                        autoSize = TextAutoSize.StepBased(
                            minFontSize = 8.sp,
                            maxFontSize = fontSizes.signInTip
                        ),
                        maxLines = 2,
                    )
                }

                // The clickable modifier comes before background and padding, so the tap area
                // covers the whole pill including its padding; the event is sent in every state,
                // grey or not.
                Text(
                    text = actionText,
                    modifier = Modifier
                        .noAnimClickable {
                            action(HomeEvent.OnSignInClick.INSTANCE)
                        }
                        .background(
                            color = if (signInUiState.todaySignIn || signInUiState.signedInTimes >= 7) {
                                // Grey when the user has signed in today or has reached 7
                                // sign-ins, the same threshold as the award label; signedInTimes 7
                                // with todaySignIn false gives a grey button with the award label.
                                Color(0xFFAAAAAA)
                            } else {
                                Color(0xFFE6CA94)
                            },
                            shape = CircleShape
                        )
                        .padding(horizontal = 15.dp, vertical = 5.dp),
                    color = Color(0xFF373737),
                    fontSize = fontSizes.buttonTextSize,
                    textAlign = TextAlign.Center
                )
            }

            // Shares the same size set and compact flag, so the day list scales in step with the
            // header.
            SignInDayList(
                sizeValue = fontSizes, uiState = signInUiState, compact = isCompactScreen
            )

            Spacer(Modifier.height(10.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(MaterialR.string.label_sign_in_remind),
                    modifier = Modifier.padding(end = 10.dp),
                    color = Color(0xFFE6CA94),
                    fontSize = fontSizes.reminderTextSize,
                )
                // checked always comes from signInUiState.remind, so a toggle only sends the new
                // value in OnSignInRemindSwitchChange; the switch moves once a state carrying that
                // value comes back.
                SignInReminderSwitch(
                    checked = signInUiState.remind,
                    sizeValue = fontSizes,
                    onCheckedChange = {
                        action(HomeEvent.OnSignInRemindSwitchChange(it))
                    },
                )
            }
        }
    }
}
