package com.ralsato.account.ui.login.compose.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ralsato.account.navKey.SelectAddressPageNavKey
import com.ralsato.account.viewmodel.LoginPageUiState
import com.ralsato.account.viewmodel.LoginPageViewModel
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.material.R
import login.compose.components.LoginTextField
import app.meta.BackStackController

@Composable
fun RegisterTab(
    navigator: BackStackController,
    viewMode: LoginPageViewModel,
    uiState: LoginPageUiState,
    narrow: Boolean,
    flag: Boolean,
    registerSuccess: () -> Unit,
) {
    // Stop the verification code handling when the tab leaves the composition
    DisposableEffect(Unit) {
        onDispose {
            // Must use the same argument as the sendVerifyCode(5, false) call on the "get code"
            // text, or leaving the tab cancels a different request than the one this tab started.
            viewMode.finishCountDown(5)
        }
    }
    // Padding comes before background, so the 10dp side margins stay outside the painted area and
    // show whatever lies behind this column.
    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = 10.dp)
            .background(colorResource(R.color.main_bg_color_white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 50.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "+${uiState.countryCode}",
                modifier = Modifier
                    .padding(end = 10.dp)
                    .noAnimClickable {
                        // The selected code goes only to setAccount; the "+" prefix refreshes only
                        // when that updates countryCodeCopy in uiState.
                        navigator.push(SelectAddressPageNavKey { code ->
                            viewMode.setCountryCode(code)
                        })
                    },
                color = colorResource(R.color.text_select_color1),
                fontSize = 12.sp
            )

            // Value and change handler are passed by position; weight(1f) gives the field all the
            // width left after the country-code prefix.
            LoginTextField(
                uiState.registerPhone,
                {
                    viewMode.setRegisterPhone(it)
                },
                modifier = Modifier.weight(1f),
                keyboardType = KeyboardType.Number,
                stringResource(com.ralsato.account.R.string.mine_input_name_tip)
            )
        }

        HorizontalDivider(modifier = Modifier.padding(vertical = 5.dp), thickness = 1.dp)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AsyncImage(
                com.ralsato.account.R.drawable.ic_code,
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
            Spacer(modifier = Modifier.width(10.dp))

            LoginTextField(
                uiState.registerCode,
                {
                    viewMode.setRegisterCode(it)
                },
                modifier = Modifier.weight(1f),
                keyboardType = KeyboardType.Number,
                stringResource(com.ralsato.account.R.string.mine_input_code_tip)
            )
            Text(
                text = uiState.registerCodeTime.ifBlank {
                    stringResource(com.ralsato.account.R.string.mine_get_code)
                },
                modifier = Modifier.noAnimClickable {
                    // The click still calls sendVerifyCode while registerCodeTime is showing, so
                    // any limit on repeat sends depends on the view model, not on this text.
                    viewMode.sendVerifyCode(5, false)
                },
                color = colorResource(R.color.text_select_color1),
                fontSize = 14.sp
            )
        }

        HorizontalDivider(modifier = Modifier.padding(vertical = 5.dp), thickness = 1.dp)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AsyncImage(
                com.ralsato.account.R.drawable.ic_psd,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                contentScale = ContentScale.FillWidth
            )
            Spacer(modifier = Modifier.width(10.dp))

            LoginTextField(
                uiState.registerPassword,
                {
                    viewMode.setRegisterPassword(it)
                },
                modifier = Modifier.weight(1f),
                keyboardType = KeyboardType.Password,
                stringResource(com.ralsato.account.R.string.mine_input_psd_tip)
            )
        }

        HorizontalDivider(modifier = Modifier.padding(vertical = 5.dp), thickness = 1.dp)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 50.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // The background comes before the 12dp vertical padding, so the circle shape is drawn
            // around the padding as well as the text.
            Text(
                text = stringResource(com.ralsato.account.R.string.mine_register),
                modifier = Modifier
                    .then(if (narrow) Modifier.width(250.dp) else Modifier.fillMaxWidth())
                    .background(
                        colorResource(R.color.base_icon_text_select_color),
                        CircleShape
                    )
                    .padding(vertical = 12.dp)
                    .noAnimClickable {
                        // Only a true result calls registerSuccess; on false this tab does
                        // nothing, so any failure message has to come from the view model or
                        // uiState.
                        viewMode.register { isSuccess ->
                            if (isSuccess) {
                                registerSuccess()
                            }
                        }
                    },
                color = Color.White,
                textAlign = TextAlign.Center
            )
        }
    }
}
