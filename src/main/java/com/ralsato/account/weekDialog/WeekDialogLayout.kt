/*
 * Builds a subscription purchase dialog in Compose that shows a product's title, price, subtitle
 * and fee hint, an optional agreement checkbox, a purchase button and agreement links. ComposeFun
 * creates one Point2 from source and the current activity, collects its uiState, and loads product
 * data through ChannelPayHelper, with one path for Google SDK devices and another for the rest.
 * ContentLayoutHost draws from that state, and every click goes through a companion helper that
 * calls the same Point2. A purchase goes out through the remembered activity-result launcher and
 * comes back through onPurchaseResult. callback gets true from the close icon and false on
 * failure, and leaving composition triggers ChannelPayHelper.reserved().
 */
package com.ralsato.account.weekDialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.AdaptiveUiValuesProvider
import com.ralsato.account.R
import com.ralsato.account.fragment.ChannelPayHelper
import com.ralsato.account.utils.AnnotatedStrings
import com.ralsato.autooperation.AutoOperation
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.common_ui.R as CommonUiR
import com.ralsato.material.R as MaterialR
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.knockout.components.MyCheckRadio
import app.config4.ComposeHost

/**
 * key is only read when "see more" is tapped, where it goes to navigateTo, and it may be null.
 * source is only passed to the Point2 constructor on first composition.
 */
class WeekDialogLayout(val key: String?, val source: Any?) : ComposeHost {

    /**
     * Set by the host and invoked with a Boolean: true when the close icon is tapped, false when
     * the Google product fetch returns nothing or when Point2 calls the failure lambda from either
     * purchase attempt. While it is null, these events are dropped without error.
     */
    override var callback: ((Any) -> Unit)? = null

    @Composable
    override fun ComposeFun() {
        val context = LocalContext.current
        val activity = LocalActivity.current
        val coroutineScope = rememberCoroutineScope()
        // remember has no keys, so the Point2 is built once per composition with the first source
        // and activity, and later changes to either do not replace it. Wrapping it in MutableState
        // lets the companion helpers receive one holder and read .value.
        val viewModel = remember { mutableStateOf(Point2(source, activity)) }
        // Each new uiState emission recomposes ContentLayoutHost, which reads its fields directly
        // from this State.
        val uiState = viewModel.value.uiState.collectAsStateWithLifecycle()
        // Inside this result lambda, this is the WeekDialogLayout, which onPurchaseResult needs in
        // order to reach callback.
        val activityResult =
            rememberLauncherForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                onPurchaseResult(activity, viewModel, this, result)
            }
        // Keyed on Unit, so the effect is set up once on entry, and its result is disposed once
        // when the dialog leaves composition.
        DisposableEffect(Unit) {
            onDisposeEffect(this)
        }

        // Keyed on context, so a new context cancels the running fetch and starts it again.
        LaunchedEffect(context) {
            // Devices that are not Google SDK get their product list from the discount package's
            // product group instead of getProductSuspend.
            if (!DeviceBrandUtils.isGoogleSdk()) {
                // With no discount package, this returns quietly: no product is loaded, callback
                // is not called and no toast appears, so the layout keeps its fallback texts.
                val data = AutoOperation.packageDiscount ?: return@LaunchedEffect
                LogUtils.e("test__", "currentPackage.productGroupId:${data.productGroupId}")
                // This uses the composition's coroutineScope rather than the effect's scope, so
                // the request is tied to the dialog's lifetime and is not cancelled when context
                // changes. Results arrive through the lambda rather than as a return value.
                ChannelPayHelper.getProductList(coroutineScope, false, data.productGroupId) { productData ->
                    viewModel.value.updateProductData(productData)
                }
                // Without this return, non-Google devices would also run the Google fetch below.
                return@LaunchedEffect
            }
            // The elvis branch runs when the let result is null, which is the case when
            // getProductSuspend returns null as long as updateProductData does not itself return
            // null.
            ChannelPayHelper.getProductSuspend()?.let {
                viewModel.value.updateProductData(it)
            } ?: apply {
                // Reports failure to the host before the toast. The dialog still stays composed
                // unless the host dismisses it.
                callback?.invoke(false)
                ToastUtils.showShort(R.string.failed_to_obtain_product)
            }
        }
        // 主布局结构
        AdaptiveUiValuesProvider {
            // Everything the user sees is built by ContentLayoutHost inside
            // AdaptiveUiValuesProvider.
            ContentLayoutHost(activity, activityResult, context, uiState, viewModel)
        }
    }

    /**
     * Lays out a transparent full-width frame holding a centred card at most 800 dp wide. The card
     * holds a close icon, a column with the product panel, agreement row, purchase button and
     * notes, and a logo image drawn last so it sits on top.
     */
    @Composable
    private fun ContentLayoutHost(
        activity: Activity?,
        activityResult: ManagedActivityResultLauncher<Intent, ActivityResult>, context: Context,
        uiState: State<WeekDialogUiState>,
        viewModel: MutableState<Point2>
    ) {
        // 内容区域
        Box(
            modifier = Modifier
                .fillMaxWidth().background(Color.Transparent)
        ) {
            // Only the two top corners are rounded, and the gradient runs from a pale purple at
            // the top to white.
            Box(
                modifier = Modifier
                    .widthIn(max = 800.dp)
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color(0xFFF2EFFF),
                                Color.White,
                            )
                        ), shape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp)
                    )
            ) {
                // size comes before padding, so the 15 dp top and end padding is taken out of the
                // 30 dp box. That leaves the image and its click area 15 dp square at the lower
                // start of that box.
                AsyncImage(
                    model = CommonUiR.drawable.ic_close1,
                    contentDescription = "close",
                    modifier = Modifier
                        .size(30.dp)
                        .align(Alignment.TopEnd)
                        .background(Color.Transparent)
                        .padding(top = 15.dp, end = 15.dp)
                        .noAnimClickable {
                            // true is sent only from here.
                            notifyConfirmed(this@WeekDialogLayout)
                        }
                )
                // Aligned to the card's top, so the logo drawn later at TopCenter overlaps this
                // column's first panel.
                Column(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // 顶部内容区域
                    Box(
                        modifier = Modifier
                            .widthIn(max = 350.dp)
                            .fillMaxWidth()
                            .height(225.dp)
                            .padding(
                                start = 30.dp,
                                top = 60.dp,
                                end = 30.dp,
                            )
                            .graphicsLayer {
                                // padding comes before this layer, so the shadow surrounds the
                                // panel left after padding: 225 − 60 = 165 dp tall and at most 350
                                // − 60 = 290 dp wide.
                                shadowElevation = 10.dp.toPx()
                                shape = RoundedCornerShape(8.dp)
                                // clip = false keeps the content from being cut to the rounded
                                // shape, so the purple shadow set below shows outside the edges.
                                clip = false
                                ambientShadowColor =
                                    Color(0xFFB388FF) // 环境阴影颜色
                                spotShadowColor = Color(0xFFB388FF)
                            }
                            .background(Color(0xFFF8F5FF), RoundedCornerShape(8.dp))
                    ) {
                        // Upper price area: 113 dp minus the 7 dp top padding gives a 106 dp
                        // gradient strip, inset 7 dp on the start side and 5 dp on the end side.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(113.dp)
                                .graphicsLayer {
                                    // Leaves content unclipped, like the outer panel's layer.
                                    clip = false
                                }
                                .padding(start = 7.dp, top = 7.dp, end = 5.dp)
                                .background(
                                    brush = Brush.verticalGradient(
                                        colors = listOf(
                                            Color(0xFFDEBDFF),
                                            Color(0xFFC3BAFF),
                                        )
                                    ),
                                    shape = RoundedCornerShape(8.dp)
                                ),
                        ) {
                            // Takes 40 % of the strip's width, so long titles or prices must fit
                            // there, which is why the price and subtitle use autoSize.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth(.4f)
                                    .padding(start = 20.dp)
                                    .align(Alignment.CenterStart),
                                verticalArrangement = Arrangement.spacedBy(4.dp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Falls back to a fixed title when there is no product data or no
                                // title.
                                Text(
                                    text = uiState.value.productDataV2?.title
                                        ?: "连续包周",
                                    color = colorResource(id = MaterialR.color.base_icon_text_select_color),
                                    fontSize = 12.sp
                                )
                                Row(
                                    verticalAlignment = Alignment.Bottom
                                ) {
                                    // alignByBaseline on this and the next Text puts the currency
                                    // symbol and the price on the same baseline, in place of the
                                    // Row's bottom alignment.
                                    Text(
                                        text = uiState.value.productDataV2?.priceCurrencyCode
                                            ?: "￥",
                                        modifier = Modifier.alignByBaseline(),
                                        color = colorResource(id = MaterialR.color.base_icon_text_select_color),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Medium
                                    )
                                    // Shown as "0" until product data arrives. It stays on one
                                    // line and steps down from 32 sp to as small as 5 sp to fit.
                                    Text(
                                        text = uiState.value.productDataV2?.price ?: "0",
                                        modifier = Modifier.alignByBaseline(),
                                        color = colorResource(id = MaterialR.color.base_icon_text_select_color),
                                        autoSize = TextAutoSize.StepBased(minFontSize = 5.sp, maxFontSize = 32.sp),
                                        fontWeight = FontWeight.Medium,
                                        maxLines = 1
                                    )
                                }
                                // The subtitle goes through AnnotatedStrings.toAnnotatedString.
                                // With no subtitle, an empty AnnotatedString keeps the Text in
                                // place.
                                Text(
                                    text = uiState.value.productDataV2?.subTitle?.let { messageText ->
                                        AnnotatedStrings.toAnnotatedString(messageText)
                                    } ?: AnnotatedString(""),
                                    color = colorResource(id = MaterialR.color.base_icon_text_select_color),
                                    autoSize = TextAutoSize.StepBased(minFontSize = 5.sp, maxFontSize = 10.sp),
                                    fontSize = 10.sp,
                                )
                            }
                        }
                        // Fixed 50 dp row pinned to the bottom of the 165 dp panel. The fee hint
                        // takes the remaining width and the "see more" pill sits at the end.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .padding(horizontal = 15.dp)
                                .align(Alignment.BottomCenter),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // resolveFeeHint needs the Context and is called again on each
                            // recomposition, with at most three lines that shrink toward 5 sp.
                            Text(
                                text = uiState.value.resolveFeeHint(context),
                                modifier = Modifier.weight(1f),
                                color = colorResource(id = MaterialR.color.base_icon_text_select_color),
                                autoSize = TextAutoSize.StepBased(minFontSize = 5.sp, maxFontSize = 10.sp),
                                fontSize = 10.sp,
                                maxLines = 3
                            )
                            // 查看更多
                            Text(
                                text = stringResource(id = R.string.week_dialog_see_more),
                                color = colorResource(id = MaterialR.color.base_icon_text_select_color),
                                fontSize = 12.sp,
                                modifier = Modifier
                                    .background(Color(0xFFE6D8FF), CircleShape)
                                    .padding(horizontal = 12.dp, vertical = 3.dp)
                                    .noAnimClickable {
                                        // Leads to Point2.navigateTo with this layout's key.
                                        onSeeMoreClick(this@WeekDialogLayout, viewModel)
                                    }
                            )
                        }
                    }

                    // A resource id of 0 means no resource here. In that case the checkbox row is
                    // left out entirely and stringResource is never called with 0.
                    if (uiState.value.btnPurchaseNotesTextRes != 0) {
                        // 协议勾选
                        Row(
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 30.dp, top = 30.dp, end = 30.dp)
                        ) {
                            // The checked state comes from uiState, and each toggle goes back to
                            // Point2 through sureB, so the box only changes when Point2 updates
                            // isAutoPayChecked.
                            MyCheckRadio(
                                uiState.value.isAutoPayChecked,
                                { sureB(viewModel, it) },
                                Modifier.padding(end = 10.dp)
                            )
                            // The string resource is parsed as HTML into styled text. A tap
                            // anywhere on it goes to requestLogin, which opens the purchase
                            // agreement.
                            Text(
                                text = AnnotatedString.fromHtml(stringResource(id = uiState.value.btnPurchaseNotesTextRes)),
                                color = Color(0xDE000000),
                                fontSize = 12.sp,
                                modifier = Modifier.noAnimClickable {
                                    requestLogin(context, viewModel)
                                }
                            )
                        }
                    }
                    // 按钮区域
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 20.dp)
                            .padding(horizontal = 30.dp)
                            .background(
                                brush = Brush.horizontalGradient(
                                    colors = listOf(
                                        Color(0xFFA954FE),
                                        Color(0xFF6B54FE),
                                    )
                                ),
                                shape = CircleShape
                            )
                            .noAnimClickable {
                                // Does not launch directly: requireAgreement receives the launch
                                // as a lambda, and Point2 decides whether and when that lambda
                                // runs.
                                startPurchase(
                                    activity,
                                    viewModel,
                                    activityResult,
                                    this@WeekDialogLayout
                                )
                            }
                    ) {
                        Text(
                            text = stringResource(id = CommonUiR.string.experience_now),
                            color = Color.White,
                            fontSize = 16.sp,
                            modifier = Modifier
                                .padding(vertical = 14.dp)
                                .align(Alignment.Center)
                        )
                    }
                    // Always shown, unlike the two optional resources. Tapping it opens the sub
                    // agreement.
                    Text(
                        text = stringResource(id = uiState.value.btnPurchaseNotesStringRes),
                        color = colorResource(id = MaterialR.color.base_icon_text_select_color),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .align(Alignment.CenterHorizontally)
                            .noAnimClickable {
                                // Uses the composable's Context, not the activity.
                                openAgreement(context, viewModel)
                            }
                    )
                    // When there is no unbind note, the 20 dp spacer below keeps a bottom gap in
                    // its place.
                    if (uiState.value.stvPurchaseNotesUnbindTextRes != 0) {
                        Text(
                            text = stringResource(id = uiState.value.stvPurchaseNotesUnbindTextRes),
                            color = Color(0xDE000000),
                            fontSize = 11.sp,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp)
                                .padding(top = 10.dp, bottom = 20.dp)
                        )
                    } else {
                        // Matches the 20 dp bottom padding the unbind note would have added.
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .height(20.dp)
                                .background(Color.Transparent)
                        )
                    }
                }
                // Drawn after the column so it lies above it. Starting from top centre, it is
                // moved 60 dp toward the end and 20 dp up, past the card's top edge. It has a null
                // description because it is decorative.
                AsyncImage(
                    model = CommonUiR.drawable.week_dialog_log,
                    contentDescription = null,
                    modifier = Modifier
                        .size(240.dp)
                        .offset(x = 60.dp, y = -20.dp)
                        .align(Alignment.TopCenter)
                )
            }

        }
    }

    companion object {
        /**
         * The scope parameter is unused. Each call returns a new WeekDialogDisposeResult, whose
         * dispose calls ChannelPayHelper.reserved().
         */
        private fun onDisposeEffect(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
            return WeekDialogDisposeResult()
        }

        /**
         * Forwards the checkbox's new value unchanged to Point2.setAutoPayChecked.
         */
        private fun sureB(key: MutableState<Point2>, boolean: Boolean) {
            getViewModel(key).setAutoPayChecked(boolean)
        }

        /**
         * First stage of a purchase. launchPurchase runs only if Point2 calls the lambda passed to
         * requireAgreement.
         */
        private fun startPurchase(
            activity: Activity?,
            viewModel: MutableState<Point2>,
            activityResult: ManagedActivityResultLauncher<Intent, ActivityResult>,
            weekDialogLayout: WeekDialogLayout
        ) {
            getViewModel(viewModel).requireAgreement(activity, {
                launchPurchase(activity, activityResult, viewModel, weekDialogLayout)
            })
        }

        private fun openAgreement(context: Context, viewModel: MutableState<Point2>) {
            getViewModel(viewModel).openSubAgreement(context)
        }

        /**
         * Second stage: hands the activity-result launcher to Point2.startPurchase, along with a
         * failure lambda that reports false to the host.
         */
        private fun launchPurchase(
            activity: Activity?,
            activityResult: ManagedActivityResultLauncher<Intent, ActivityResult>,
            viewModel: MutableState<Point2>,
            weekDialogLayout: WeekDialogLayout
        ) {
            getViewModel(viewModel).startPurchase(activity, {
                weekDialogLayout.callback?.invoke(false)
            }, activityResult)
        }

        private fun onPurchaseResult(
            activity: Activity?,
            viewModel: MutableState<Point2>,
            weekDialogLayout: WeekDialogLayout,
            result: ActivityResult
        ) {
            // Only a result code equal to ChannelPayHelper.requestCode re-enters
            // startPurchase, with a null launcher this time. Every other result, including a
            // cancel, just dismisses the loading state.
            if (result.resultCode == ChannelPayHelper.requestCode) {
                // Uses the same failure lambda as launchPurchase, so a failure on either attempt
                // reaches callback as false.
                getViewModel(viewModel).startPurchase(activity, {
                    weekDialogLayout.callback?.invoke(false)
                }, null)
            } else {
                // Closes the loading state without calling callback.
                getViewModel(viewModel).dismissLoading()
            }
        }

        /**
         * Despite its name, this only opens the purchase agreement through Point2 when the
         * agreement text is tapped.
         */
        private fun requestLogin(context: Context, viewModel: MutableState<Point2>) {
            getViewModel(viewModel).openPurchaseAgreement(context)
        }

        /**
         * key is passed as it stands, including null.
         */
        private fun onSeeMoreClick(weekDialogLayout: WeekDialogLayout, viewModel: MutableState<Point2>) {
            getViewModel(viewModel).navigateTo(weekDialogLayout.key)
        }

        /**
         * Nothing here assigns the state's value, so this always returns the Point2 created on
         * first composition.
         */
        private fun getViewModel(it: MutableState<Point2>) = it.value

        /**
         * Runs only from the close icon and leaves dismissal to whoever set callback.
         */
        private fun notifyConfirmed(weekDialogLayout: WeekDialogLayout) {
            weekDialogLayout.callback?.invoke(true)
        }
    }

}
