/*
 * Shows the details of one purchase record passed in through an Intent and lets the user cancel a
 * subscription from that screen. BuyRecordDetailAct.start puts the record into the Intent extras,
 * and the activity reads it back lazily in onCreate. It then hands the record to InitUi together
 * with a callback that finishes the activity. InitUi queries OrderServicesV2 for the subscription
 * status and keeps the answer in Compose state, showing an unsign button only after a query
 * returned NORMAL; a successful unsign through AccountServer flips a flag that starts the status
 * query again. itemText and payTypeString format the individual rows.
 */
package com.ralsato.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import app.theme4.NewknockoutproTheme
import com.ralsato.account.moudle.v2.RecordData
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ralsato.account.moudle.BaseModel
import com.ralsato.account.moudle.v2.PayStatusModel
import com.ralsato.account.net.AccountServer
import com.ralsato.account.net.BaseObserver
import com.ralsato.account.netV2.servicesV2.OrderServicesV2
import com.ralsato.account.utils.UserSession
import kotlinx.coroutines.launch
import app.theme4.NewknockoutproTheme as AppTheme

class BuyRecordDetailAct : ComponentActivity() {

    companion object {
        /**
         * Key shared by start() and the costDetail reader; if the two ever differ, the record
         * arrives as null and the screen closes at once.
         */
        private const val EXTRA_DATA_KEY = "data_key"

        @JvmStatic
        fun start(activity: Activity, logModel: RecordData) {
            val intent = Intent(activity, BuyRecordDetailAct::class.java)
            intent.putExtra(EXTRA_DATA_KEY, logModel)
            activity.startActivity(intent)
        }
    }

    /**
     * Read on first access, which happens during the first composition. From API 33 (TIRAMISU) the
     * typed getParcelableExtra overload is used, which requires RecordData to be Parcelable; older
     * versions fall back to the deprecated untyped overload. On either path the result is null
     * when the extra is missing.
     */
    private val costDetail: RecordData? by lazy {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra(
                EXTRA_DATA_KEY,
                RecordData::class.java
            )
        else
            @Suppress("DEPRECATION") intent.getParcelableExtra<RecordData>(
                EXTRA_DATA_KEY
            )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            NewknockoutproTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // Without a record there is nothing to show, so the screen closes itself
                    val model = costDetail
                    if (model == null) {
                        finish()
                    } else {
                        // InitUi calls this lambda from its back arrow, so leaving the screen and
                        // a missing record both end in finish().
                        InitUi(model) {
                            finish()
                        }
                    }
                }
            }
        }
    }

}

/**
 * AppTheme is an import alias of NewknockoutproTheme; the preview draws the theme with no content
 * inside it.
 */
@Composable
@Preview(showBackground = true)
fun GreetingPreview() {
    AppTheme {
    }
}


/**
 * Renders one record and keeps three remembered values: the status text, whether the unsign button
 * is shown, and a flag used only as a LaunchedEffect key. They survive recomposition but reset if
 * this composable leaves the composition.
 */
@Composable
fun InitUi(data: RecordData, back: () -> Unit) {
    // Shown until the status query answers, and left unchanged if the answer carries no subStatus.
    val status = remember {
        mutableStateOf("Loading...")
    }
    // Set to true only when a query reports NORMAL, and set back to false only after a successful
    // unsign; a later UNSIGN answer does not clear it.
    val canUnSign = remember {
        mutableStateOf(false)
    }

    // Its value is the LaunchedEffect key, so the effect runs on first composition and again when
    // the value changes from false to true. Writing true again later leaves the key unchanged and
    // starts no new query.
    val needUpdateState = remember {
        mutableStateOf(false)
    }

    // Re-query the subscription state whenever an unsign succeeded
    LaunchedEffect(needUpdateState.value) {
        // A null productId is sent as an empty string; the query is not skipped.
        OrderServicesV2.observeAliPayStatus(
            data.productId ?: "",
            object : BaseObserver<PayStatusModel>() {
                override fun onSuccess(t: PayStatusModel) {
                    // Nothing changes when data or subStatus is null. UNSIGN and NORMAL map to
                    // localized strings, and any other value shows the literal text Error.
                    t.data?.subStatus?.let {
                        status.value = when (it) {
                            "UNSIGN" -> {
                                App.appContext.getString(R.string.mine_state_unsign)
                            }

                            "NORMAL" -> {
                                canUnSign.value = true
                                App.appContext.getString(R.string.mine_state_signing)
                            }

                            else -> {
                                "Error"
                            }
                        }
                    }
                }
            }
        )
    }
    // Lets the unsign button launch its request from a click handler, which is not a composable
    // context.
    val scope = rememberCoroutineScope()
    // Captured here because LocalContext can only be read during composition, not inside the click
    // callback.
    val context: Context = LocalContext.current
    Column {

        // Toolbar row: the back arrow sits on the left, and a second full-size Box layered over it
        // centres the title across the whole bar.
        Box(modifier = Modifier
            .statusBarsPadding()
            .height(50.dp)
            .background(Color.White)) {
            IconButton(
                onClick = { back() },
                content = {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }
            )
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Text(text = stringResource(R.string.mine_buy_log_detail))
            }
        }
        Column(
            Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.account_background))
        ) {
            Card(
                Modifier
                    .padding(20.dp)
                    .fillMaxWidth()
            ) {
                Column(Modifier.padding(10.dp)) {
                    Row(modifier = Modifier.height(50.dp)) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_is_vip),
                            contentDescription = "会员图标",
                            Modifier
                                .width(25.dp)
                                .height(25.dp)
                                .align(Alignment.CenterVertically)
                        )
                    }
                    Box(
                        modifier = Modifier
                            .height(1.5.dp)
                            .fillMaxWidth()
                            .background(Color.Black)
                    )

                    // Each row uses itemText's default 50dp height. validTime is the only field
                    // given a fallback; when it is null, the row shows an empty value.
                    itemText(
                        labelRes = R.string.mine_order_no,
                        content = data.orderNo,
                    )

                    // payAmount uses its plain toString, so no currency symbol or fixed number of
                    // decimals is added here.
                    itemText(
                        labelRes = R.string.mine_pay_price,
                        content = data.payAmount.toString(),
                    )

                    itemText(
                        labelRes = R.string.mine_equity_time,
                        content = data.pubTime,
                    )

                    itemText(
                        labelRes = R.string.mine_validity,
                        content = data.validTime ?: "",
                    )

                    itemText(
                        labelRes = R.string.mine_pay_date,
                        content = data.createTime,
                    )

                    itemText(
                        labelRes = R.string.mine_pay_time,
                        content = data.payTime,
                    )

                    // payType is an Int code that payTypeString turns into a localized name; codes
                    // without a branch give an empty value.
                    itemText(
                        labelRes = R.string.mine_pay_type2,
                        content = data.payType.payTypeString,
                    )

                    Box(
                        modifier = Modifier
                            .height(50.dp)
                            .fillMaxWidth(),
                    ) {
                        Row {
                            Text(
                                text = stringResource(R.string.mine_sign_state),
                                Modifier.fillMaxHeight()
                            )
                            Text(text = status.value, Modifier.fillMaxHeight())
                        }
                        if (canUnSign.value) {
                            Button(
                                onClick = {
                                    scope.launch {
                                        // On success, flipping the flag reruns the status query,
                                        // the button is hidden at once, and a toast shows the
                                        // unsign label. No failure handler is overridden here, so
                                        // a failed request leaves the button and the status text
                                        // as they were.
                                        AccountServer.aliUnsubscribe(
                                            UserSession.getToken(),
                                            data.productId,
                                            object : BaseObserver<BaseModel>() {
                                                override fun onSuccess(t: BaseModel) {
                                                    needUpdateState.value = true
                                                    canUnSign.value = false
                                                    Toast.makeText(
                                                        context.applicationContext,
                                                        App.appContext.getString(R.string.mine_state_unsign),
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            }
                                        )
                                    }

                                },
                                content = {
                                    Text(text = stringResource(R.string.mine_state_unsign))
                                },
                                modifier = Modifier.align(Alignment.CenterEnd)
                            )
                        }

                    }
                }

            }

        }
    }
}


/**
 * Places the label and the value side by side in one Row. Passing a custom modifier replaces the
 * default one, so the 50dp height is lost unless the caller adds it back.
 */
@Composable
fun itemText(@StringRes labelRes: Int, content: String, modifier: Modifier = Modifier.height(50.dp)) {
    Row(modifier) {
        Text(
            text = stringResource(labelRes),
            Modifier.fillMaxHeight()
        )
        Text(text = content, Modifier.fillMaxHeight())
    }
}

/**
 * Maps the numeric pay type of a record to a localized name through the application context, so it
 * also works outside composition. For example, 13 yields the pay_type_google string, and 2, which
 * has no branch, yields an empty string.
 */
val Int.payTypeString: String
    get() = when (this) {
        1 -> App.appContext.getString(R.string.pay_type_ali)
        3 -> App.appContext.getString(R.string.pay_type_xiaomi)
        10 -> App.appContext.getString(R.string.pay_type_huawei)
        11 -> App.appContext.getString(R.string.pay_type_huawei_sub)
        12 -> App.appContext.getString(R.string.pay_type_ali_sub)
        13 -> App.appContext.getString(R.string.pay_type_google)
        14 -> App.appContext.getString(R.string.pay_type_google_sub)
        15 -> App.appContext.getString(R.string.pay_type_stripe_card)
        16 -> App.appContext.getString(R.string.pay_type_xiaomi_sub)
        else -> ""
    }
