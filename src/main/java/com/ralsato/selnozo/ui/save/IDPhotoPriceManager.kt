/*
 * Keeps the pricing state of the ID-photo save screen for data binding. Each option flag (HD,
 * clarity plus, clothing, background color, gradient, standard) recomputes isFree and notifies
 * bound views. productKey maps the current mix of flags to one product key, whose price is looked
 * up in products. init fills products for the keys in productKeys, then registers this object as a
 * lifecycle observer, so each ON_RESUME rereads vip from CUtils. orderForm renders bitmaps through
 * its callback, reuses or rebuilds OrderData by a suffix of the flags and, unless the order is
 * free, saves it and suspends in toPay until an unlock count is consumed or the payment dialog
 * answers.
 */
package com.ralsato.selnozo.ui.save

import android.content.Context
import android.graphics.Bitmap
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.toSpannable
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import analytics.Analytics
import app.config4.ComponentNavigator
import app.dialog2.SuperDialog
import app.events.UiEvents
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.PayManager
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.FeeConfig
import com.ralsato.material.room.hasAvailableCount
import com.ralsato.material.utils.ValueMapper
import com.ralsato.selnozo.BR
import com.ralsato.selnozo.R
import com.ralsato.common_ui.R as common_R
import com.ralsato.common_base.R as base_R
import dialog.builder.DialogButtonBuilder
import java.text.DecimalFormat
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Prices are read from products, which is empty until init runs; before then each product lookup
 * falls back to defaultProduct, whose null price is shown as the text "null".
 */
class IDPhotoPriceManager(private val context: Context) : BaseObservable(), LifecycleEventObserver {

    private var price: Float = 0.0f

    @get:Bindable("totalPrice")
    val totalPrice: CharSequence
        get() {
            // For a VIP user the total is the formatted zero, which is "¥0" with the default
            // currencySymbol.
            if (vip) {
                return priceFormat.format(0)
            }
            // If no paid option is selected, productKey is null and the total is the formatted
            // zero. The total is also zero when init loaded no product for the key.
            val key = productKey
            val product = if (key != null) products[key] else null
            return product?.let { formatProductPrice(it) } ?: priceFormat.format(0)
        }

    @get:Bindable("saveBtnString")
    val saveButtonText: CharSequence
        get() {
            // isFree is recomputed by updateFreeState on every option change, and its observer
            // then notifies this property.
            if (isFree) {
                return context.getString(base_R.string.common_save)
            }
            return context.getString(R.string.id_photo_pay_immediately)
        }

    suspend fun orderForm(
        activity: AppCompatActivity,
        saveIDType: SaveIDType,
        colorList: MutableList<IntArray>,
        array: ArrayList<String>,
        function: suspend (hd: Boolean, clarity: Boolean) -> Bitmap?
    ): OrderData? {

        // The whole order runs on the IO dispatcher. The login check comes first, so a failed
        // login returns null before any bitmap is rendered.
        return withContext(Dispatchers.IO) {
            if (!isLoginTo(activity)) {
                return@withContext null
            }
            // The callback is called as function(hd, clarity). (false, false) gives the standard
            // bitmap, and a null result ends the order with null.
            val originalBitmap = function(false, false) ?: return@withContext null
            // The suffix covers only hdSelected, clothing and bgColor. OrderData is rebuilt when
            // the stored tag differs, so hd plus clothing gives the tag "_hd_clothing". Otherwise
            // the existing object is reused and only its bitmaps are replaced.
            val flags = buildSuffix()
            val orderData = if (orderData?.tag != flags) {
                OrderData(hdSelected, saveIDType, colorList, true, clarityPlus, standardEnabled).apply {
                    tag = flags
                }
            } else {
                orderData!!
            }
            orderData.standardBitmap = originalBitmap

            // The clarity-plus bitmap is requested with (false, true). When it comes back null,
            // the order is returned as null.
            if (clarityPlus) {
                val bitmap = function(false, true)
                if (bitmap != null) {
                    orderData.standardClarityPlusBitmap = bitmap
                } else {
                    orderData.hasClarityPlus = clarityPlus
                    if (clarityPlus){
                        return@withContext null
                    }
                }
            }

            // The HD bitmap is requested with (true, false). A null result ends the whole order
            // with null, even after the other bitmaps were made.
            if (hdSelected) {
                orderData.hdBitmap = function(true, false) ?: return@withContext null
            }

            // A free order skips both save and payment and is returned with its bitmaps.
            if (isFree) {
                return@withContext orderData
            }
            // save runs before toPay, so it happens whether or not the payment later succeeds.
            orderData.save()
            if (!toPay(activity, orderData, array)) {
                return@withContext null
            }
            orderData
        }
    }

    private suspend fun toPay(
        activity: AppCompatActivity,
        orderData: OrderData,
        array: ArrayList<String>
    ): Boolean {
        // With no paid option selected there is no fee point, and payment reports false.
        val feePoint = productKey ?: return false

        // true while the fee point still has to be paid for
        var flag = try {
            // When the MMKV flag is set (the same check that sets vip), nothing has to be paid. An
            // exception while reading it counts as needing payment.
            !CUtils.isMmkvFlagSet()
        } catch (e: Exception) {
            true
        }
        // These fixed values pick branches below. An available count is always consumed, and a
        // config with no count and no rightEnterVipUI ends with flag = true.
        val isShowDialog = false
        val isRightConsume = true
        // The result is decided on IO. With no config, or with an unlock count that gets consumed,
        // nothing is paid. With rightEnterVipUI, event 1002 is posted with the pending dialog
        // content and payment is still required.
        val needPay = withContext(Dispatchers.IO) {
            if (flag) {
                val repository = DatabaseProvider.getFeeConfigRepository()
                val config = repository.getFeeConfigByFeePoint(feePoint)
                if (config == null) {
                    flag = false
                } else if (config.hasAvailableCount()) {
                    if (isRightConsume) {
                        repository.consumeUnlock(config)
                    }
                    flag = false
                } else if (config.rightEnterVipUI) {
                    UiEvents.post(MainEvent(1002, GlobalConfig.dialogContent))
                    flag = true
                } else if (!isShowDialog) {
                    flag = true
                } else {
                    val noCount = repository.isShareApp() == 0
                    UiEvents.post(MainEvent(1003, config, noCount, GlobalConfig.dialogContent))
                    flag = true
                }
            }
            // The pending dialog content is cleared after each decision, whether or not it was
            // posted.
            GlobalConfig.dialogContent = null
            flag
        }
        if (!needPay) {
            return true
        }

        // The config is fetched again for PayManager; if it is missing, the payment reports false.
        val repository = DatabaseProvider.getFeeConfigRepository()
        val priceConfigType = repository.getFeeConfigByFeePoint(feePoint)
            ?: return false

        // The dialog and its callbacks run on the main dispatcher, and login is checked a second
        // time before anything is shown.
        return withContext(Dispatchers.Main) {
            if (!isLoginTo(activity)) {
                return@withContext false
            }

            // When ComponentNavigator's purchase result reports true, the payment counts as done
            // and no dialog is shown.
            if (ComponentNavigator.getPurchaseResult().getDataItemWithNoKey(false)) {
                return@withContext true
            }

            // The coroutine stays suspended until a listener path calls ctn.resume. Cancel and
            // confirm resume at once, while the top button resumes only through PayManager's
            // onError or onSuccess.
            suspendCoroutine<Boolean> { ctn ->

                val buildEvent = Analytics.getEvent("IDPhotoUsageCount")
                    .addParams("purchase", null, null, "show").report()
                    .addParams("purchase", DeviceBrandUtils.buildConfig.channel, null, "show").report()
                val event = Analytics.getEvent("PurchaseSuccess_statistics")

                val event1 = Analytics.getEvent("PurchaseSling_statistics")
                // array is the caller's list, so this insert at index 0 changes it. Each call to
                // toPay inserts the label again.
                array.add(0, "证件照")

                // Auto-dismiss is off and the dialog cannot be cancelled. Together with the two
                // calls below, only the listener's explicit dismiss calls close it, so back
                // presses and outside touches cannot leave the coroutine hanging.
                val payDialog = DialogButtonBuilder.withMessage(
                    DialogBuildFactory(activity).createMessageBuilder()
                        .setTitleResId(common_R.string.v_dialog_title)
                        .setAutoDismiss(false)
                        .setMessageResId(common_R.string.dialog_cancel)
                        .setNeutralResId(R.string.id_photo_pay_immediately).setEnabled(false)
                        .setCancelable(false),
                    R.string.id_photo_payment_tip
                ).build()
                payDialog.dialog.setCanceledOnTouchOutside(false)
                payDialog.dialog.setCancelable(false)
                payDialog.textViewListener = (object : SuperDialog.TextViewListener {
                    // The bottom prompt refuses payment: the order returns null.
                    override fun onCancelClick(textView: TextView) {
                        buildEvent.addParams("purchase", null, null, "onClickBottomPrompt").report()
                        ctn.resume(false)
                        payDialog.dismiss()
                    }

                    // The top button starts the payment. The two entries are removed from array
                    // first, so the pay-result analytics below no longer carry them.
                    override fun onTopClick(textView: TextView) {
                        buildEvent.addParams("purchase", null, null, "start")
                            .report()
                            .addParams("purchase", DeviceBrandUtils.buildConfig.channel, null, "start")
                            .report()
                        array.remove("300dpi")
                        array.remove("打印")

                        PayManager.pay(
                            activity,
                            object : PayManager.PayCallback {
                                override fun onError(errorMsg: String) {
                                    // A cancellation is told apart from other failures by
                                    // comparing the error text with the label_pay_err_6001 string
                                    // resource.
                                    val tag = if (errorMsg == activity.getString(com.ralsato.material.R.string.label_pay_err_6001)) {
                                        "订阅取消"
                                    } else {
                                        "支付失败"
                                    }

                                    event1.addLabelParams(
                                        "证件照功能支付吊起总计",
                                        tag,
                                        *array.toTypedArray()
                                    ).report()
                                    buildEvent.addErrorParams(
                                        "purchase",
                                        DeviceBrandUtils.buildConfig.channel,
                                        null,
                                        "失败",
                                        errorMsg
                                    ).report()
                                        .addParams("purchase", null, "失败", errorMsg)
                                        .report()
                                    LogUtils.e("test_", errorMsg)
                                    ctn.resume(false)
                                }

                                // On success the order is marked with isPlayState before the
                                // coroutine resumes with true.
                                override fun onSuccess() {
                                    event1.addLabelParams(
                                        "证件照功能支付吊起总计",
                                        "支付成功",
                                        *array.toTypedArray()
                                    )
                                        .report()
                                    event.addValueParams(
                                        "证件照功能支付成功总计",
                                        *array.toTypedArray()
                                    )
                                        .report()
                                    buildEvent.addParams("purchase", null, null, "success").report()
                                        .addParams(
                                            "purchase",
                                            DeviceBrandUtils.buildConfig.channel,
                                            null,
                                            "success"
                                        ).report()
                                    orderData.isPlayState = true
                                    ctn.resume(true)
                                }
                            },
                            priceConfigType
                        )
                        // The dialog is dismissed right after PayManager.pay is started; the
                        // coroutine keeps waiting for the pay callback.
                        payDialog.dismiss()
                    }

                    // The confirm button is reported as a cancellation and resumes with false.
                    override fun onConfirmClick(textView: TextView) {
                        event1.addLabelParams(
                            "证件照功能支付吊起总计",
                            "订阅取消",
                            *array.toTypedArray()
                        ).report()
                        buildEvent.addParams("purchase", null, null, "cancel")
                            .report()
                            .addParams("purchase", DeviceBrandUtils.buildConfig.channel, null, "cancel")
                            .report()
                        ctn.resume(false)
                        payDialog.dismiss()
                    }
                })
                payDialog.showSafely()


            }
        }
    }

    /**
     * For example, hdSelected and bgColor give "_hd_bgColor", and no flags give "". clarityPlus
     * and gradient have no effect on the suffix.
     */
    private fun buildSuffix(): String {
        var millis = ""
        if (this.hdSelected) {
            millis += "_hd"
        }
        if (this.clothing) {
            millis += "_clothing"
        }
        if (bgColor) {
            millis += "_bgColor"
        }
        return millis
    }

    /**
     * INVISIBLE rather than GONE, so the ad slot keeps its layout space for VIP users.
     */
    @get:Bindable("adVisibility")
    val adVisibility: Int
        get() = if (this.vip) View.INVISIBLE else View.VISIBLE

    @get:Bindable("hdPrice")
    val hdPricePriceTv: CharSequence
        get() {
            val key = "id_card_hd"
            return formatProductPrice(products[key] ?: defaultProduct)
        }

    @get:Bindable("addClarityPrice")
    val addClarityPrice: CharSequence
        get() = formatProductPrice(products["id_card_clarity_plus"] ?: defaultProduct)

    /** No product names the 300 dpi file or the print sheet: both come with the order at no price. */
    val dpiPrice: CharSequence
        get() = formatPrice(0f)

    val printPrice: CharSequence
        get() = formatPrice(0f)

    @get:Bindable("bgGradientColorPrice")
    val bgGradientColorPrice: CharSequence
        get() {
            val key = "idphoto_gradient"
            return formatProductPrice(products.get(key) ?: defaultProduct)
        }

    @get:Bindable("bgColorPrice")
    val bgColorPrice: CharSequence
        get() {
            val key = "idphoto_save_color"
            return formatProductPrice(products.get(key) ?: defaultProduct)
        }

    @get:Bindable("clothingPrice")
    val clothingPrice: CharSequence
        get() {
            // A free clothing option shows the full-width "￥0", struck through only for VIP users.
            // It does not go through priceFormat.
            if (clothingFree) {
                if (vip) {
                    return "￥0".toSpannable().apply {
                        setSpan(
                            StrikethroughSpan(),
                            0,
                            this.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                return "￥0"
            }
            val key = "idphoto_clothing"
            return formatProductPrice(products.get(key) ?: defaultProduct)
        }

    /**
     * This is a plain field: setting it neither recomputes isFree nor notifies views. The new
     * value only takes effect at the next option change or updateFreeState call.
     */
    var clothingFree = false

    /**
     * Like the other option setters, this one acts only on a real change: it recomputes isFree
     * first, then notifies totalPrice, so the save button and the total update together.
     */
    var clothing = false
        set(value) {
            if (field != value) {
                field = value
                updateFreeState()
                notifyPropertyChanged(BR.totalPrice)
            }
        }
        get() = field

    var bgColor = false
        set(value) {
            if (field != value) {
                field = value
                updateFreeState()
                notifyPropertyChanged(BR.totalPrice)
                notifyPropertyChanged(BR.priceHint)
            }
        }
        get() = field

    var gradient = false
        set(value) {
            if (field != value) {
                field = value
                updateFreeState()
                notifyPropertyChanged(BR.totalPrice)
            }
        }

    /**
     * VIP users see the raw product price text, without a strikethrough. Non-VIP users with a
     * background color plus HD or clarity plus see the save-price string built from bgColorPrice.
     * Everyone else sees the VIP-free hint.
     */
    @get:Bindable("priceHint")
    val priceHint: CharSequence
        get() {
            if (vip) {
                productKey?.let {
                    return products[it]?.price ?: ""
                }
                return ""
            } else if (bgColor && (hdSelected || clarityPlus)) {
                return context.getString(
                    R.string.id_photo_save_price,
                    "￥${bgColorPrice}"
                )
            }
            return context.getString(R.string.id_photo_vip_free)
        }

    /**
     * Free means VIP, or none of the paid options is on. A clothing option counts only when
     * clothingFree is false, so clothing alone with clothingFree set is free. standardEnabled
     * plays no part.
     */
    fun updateFreeState() {
        isFree = vip || !(hdSelected
                || clarityPlus
                || (clothing && !clothingFree)
                || bgColor || gradient)
    }

    fun getPrice(): CharSequence {
        return formatPrice(this.price)
    }

    var standardEnabled = true
        set(value) {
            if (field != value) {
                field = value
                updateFreeState()
                notifyPropertyChanged(BR.totalPrice)
            }
        }

    var hdSelected = false
        set(value) {
            if (field != value) {
                field = value
                updateFreeState()
                notifyPropertyChanged(BR.totalPrice)
                notifyPropertyChanged(BR.priceHint)
            }
        }


    var clarityPlus = false
        set(value) {
            if (field != value) {
                field = value
                updateFreeState()
                notifyPropertyChanged(BR.totalPrice)
                notifyPropertyChanged(BR.priceHint)
            }
        }

    /**
     * vip is set only from onStateChanged. notifyChange refreshes every binding, because nearly
     * every price, the ad visibility and the hint depend on it.
     */
    private var vip = false
        set(value) {
            if (value != field) {
                field = value
                updateFreeState()
                notifyChange()
            }
        }

    private var orderData: OrderData? = null

    /**
     * The price is formatted with the "symbol#.##" pattern, so 12.5f gives "¥12.5" and 3f gives
     * "¥3". For VIP the whole text is struck through.
     */
    private fun formatPrice(price: Float): CharSequence {
        val format = this.priceFormat.format(price)
        if (!vip) {
            return format
        }
        return SpannableString(format).apply {
            setSpan(StrikethroughSpan(), 0, format.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun formatProductPrice(product: IDProduct): CharSequence {
        // A product whose price never loaded shows the literal text "null".
        val priceText = (product.price ?: "null")
        if (!vip) {
            return priceText
        }
        return SpannableString(priceText).apply {
            setSpan(
                StrikethroughSpan(),
                0,
                priceText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * priceFormat is lazy and reads this value once, on first use, so later changes do not alter
     * formatted totals.
     */
    var currencySymbol = "¥"

    val zeroPrice: CharSequence
        get() = formatPrice(0F)

    /**
     * init loads one product per key listed here. Every key that productKey can return appears in
     * the list.
     */
    var productKeys = arrayListOf(
        "idphoto_clothing_hd_clarity_gradient",
        "idphoto_clothing_hd_clarity_color", "idphoto_hd_clarity_gradient",
        "idphoto_clothing_clarity_gradient", "idphoto_clothing_hd_gradient",
        "idphoto_clothing_clarity_color", "idphoto_hd_clarity_color",
        "idphoto_clothing_save_color", "idphoto_clarity_gradient",

        "idphoto_hd_gradient", "idphoto_clothing_gradient",
        "idphoto_bg_color_gradient", "idphoto_gradient",
        "id_card_hd",
        "id_card_clarity_plus",

        "idphoto_clothing",
        "idphoto_save_color"
    )

    data class IDProduct(
        val productId: String,
        var price: String? = null,
        var price_amount_micros: Long? = null,
        var priceF: Float? = null,
        var price_currency_code: String? = null
    ) {

        // For a paymentAmount of 12.5, this gives the price "¥12.5", 12500000 micros and priceF
        // 12.5. The currency code is fixed to "¥".
        fun applyFeeConfig(feeConfig: FeeConfig): IDProduct {
            price = "¥${feeConfig.paymentAmount}"
            price_amount_micros = (feeConfig.paymentAmount * 1000000).toLong()
            priceF = feeConfig.paymentAmount
            price_currency_code = "¥"
            return this
        }

        // priceF is derived from the micros value, so 12500000 micros gives 12.5f. The currency
        // code is the mapper's key.
        fun applyPriceInfo(onPriceListener: ValueMapper): IDProduct {
            price = onPriceListener.format(productId)
            price_amount_micros = onPriceListener.toLongValue(productId)
            priceF = price_amount_micros!! / 1E6F
            price_currency_code = onPriceListener.key
            return this
        }
    }

    /**
     * Fallback for missing products: it has an empty id and a null price.
     */
    val defaultProduct = IDProduct("")
    val products: HashMap<String, IDProduct> = HashMap()

    val clarityPlusPrice: CharSequence
        @Bindable("hdPrice")
        get() {
            return formatProductPrice(products.get("id_card_clarity_plus") ?: defaultProduct)
        }

    /**
     * Only a real change notifies saveBtnString, which switches the button between save and
     * pay-now.
     */
    var isFree: Boolean by Delegates.observable(false) { prop, old, new ->
        if (old != new) {
            notifyPropertyChanged(BR.saveBtnString)
        }
    }

    /**
     * Branches are checked from the largest mix of options to the smallest, and the first match
     * wins. Clothing counts only when it is not free. bg is reached only when clarity, HD and
     * clothing are off: HD with a background color but no gradient gives "id_card_hd", while a
     * background color with a gradient gives "idphoto_bg_color_gradient".
     */
    val productKey: String?
        get() {
            val c = clarityPlus
            val hd = hdSelected
            val cl = clothing && !clothingFree
            val bg = bgColor
            return when {
                c && hd && cl && gradient -> "idphoto_clothing_hd_clarity_gradient"
                c && hd && gradient -> "idphoto_hd_clarity_gradient"
                c && cl && gradient -> "idphoto_clothing_clarity_gradient"
                hd && cl && gradient -> "idphoto_clothing_hd_gradient"
                hd && c && cl -> "idphoto_clothing_hd_clarity_color"
                c && cl -> "idphoto_clothing_clarity_color"
                hd && c -> "idphoto_hd_clarity_color"
                hd && cl -> "idphoto_clothing_save_color"
                c && gradient -> "idphoto_clarity_gradient"
                hd && gradient -> "idphoto_hd_gradient"
                cl && gradient -> "idphoto_clothing_gradient"
                bg && gradient -> "idphoto_bg_color_gradient"
                gradient -> "idphoto_gradient"
                hd -> "id_card_hd"
                c -> "id_card_clarity_plus"
                cl -> "idphoto_clothing"
                bg -> "idphoto_save_color"
                else -> null
            }
        }

    /**
     * On the SDK branch, each key takes its price from PayManager's listener, but only when that
     * listener is a ValueMapper; otherwise the key is left out. On the other branch, each key
     * takes its price from the fee-config repository, and a key with no config is skipped.
     */
    suspend fun init(lifecycle: Lifecycle) {
        for (key in productKeys) {
            if (DeviceBrandUtils.isGoogleSdk()) {

                val priceListener = PayManager.getPriceListener()
                if (priceListener is ValueMapper) {
                    products.put(key, IDProduct(key).applyPriceInfo(priceListener))
                    priceListener.key?.let { currencySymbol = it }
                }
            } else {
                val priceConfig =
                    DatabaseProvider.getFeeConfigRepository().getFeeConfigByFeePoint(key)
                        ?: continue
                products.put(key, IDProduct(key).applyFeeConfig(priceConfig))
            }

        }
        // androidx Lifecycle requires addObserver on the main thread. The observer also receives
        // catch-up events, so an already resumed owner sets vip at once.
        withContext(Dispatchers.Main) {
            lifecycle.addObserver(this@IDPhotoPriceManager)
        }

        // isFree is recomputed after loading, since vip may have changed while the observer was
        // added.
        updateFreeState()
    }

    private val priceFormat: DecimalFormat by lazy {
        DecimalFormat("$currencySymbol#.##")
    }

    /**
     * While clothingFree is set, clothingPrice change notifications are dropped, because that
     * price is a fixed "￥0" text.
     */
    override fun notifyPropertyChanged(fieldId: Int) {
        if (fieldId == BR.clothingPrice
            && this.clothingFree
        ) {
            return
        }
        super.notifyPropertyChanged(fieldId)
    }

    /**
     * The amount is 0 for VIP users and when no product is loaded for the current key, including
     * when no option is selected.
     */
    val productPrice: Float
        get() {
            if (vip) {
                return 0F
            }
            return products.get(productKey)?.priceF ?: 0F
        }

    /**
     * The VIP flag is reread on every ON_RESUME, so a purchase made on another screen takes effect
     * on return. Each change goes through the vip setter.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            vip = CUtils.isMmkvFlagSet()
        }
    }

    /**
     * On one SDK branch, login is confirmed through openAs834Async, and the result is true only
     * when the call succeeds and its data item is true. On every other device it resolves to true
     * at once.
     */
    suspend fun isLoginTo(mActivity: AppCompatActivity): Boolean {
        return withContext(Dispatchers.IO) {
            suspendCoroutine {
                if (DeviceBrandUtils.isXiaomiSdk()) {
                    ComponentNavigator.openAs834Async(object : IComponentCallback {
                        override fun onResult(cc: CC?, result: CCResult) {
                            it.resume(result.isSuccess && result.getDataItemWithNoKey(false))
                        }
                    })
                } else {
                    it.resume(true)
                }
            }
        }
    }
}
