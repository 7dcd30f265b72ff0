/*
 * Runs a payment checkout screen for a purchase described by the launching intent. onCreate starts
 * CreateOrderTask, whose result is either a short status code that fails the payment or order JSON
 * that onPostExecute renders into prices, coupons, channel rows and the payAvailability flags.
 * applyCoupon recomputes the amount to pay; startPayment then opens a password-free confirm dialog
 * or posts message 100 (Alipay) or 101 (WeChat) to the main-thread handler, which calls HyDJ. Each
 * outcome goes to the PayCallback kept in CallModel under callbackId, removed on first use before
 * finishing. Methods other than plain field accessors first return early when PatchProxy.proxy
 * reports isSupported.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wali.gamecenter.report.ReportType;
import com.wali.gamecenter.report.model.PayInfo;
import com.xiaomi.gamecenter.appjoint.bean.CouponInfo;
import com.xiaomi.gamecenter.appjoint.entry.CallModel;
import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.pay.PayCallback;
import com.xiaomi.gamecenter.appjoint.protocol.MessageRequestCreateUnifiedOrder;
import com.xiaomi.gamecenter.appjoint.protocol.PaymentTypeList;
import com.xiaomi.gamecenter.appjoint.report.ReportInfo;
import com.xiaomi.gamecenter.appjoint.utils.AnalyticsUtils;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.gamecenter.appjoint.utils.ResourceUtils;
import com.xiaomi.gamecenter.appjoint.utils.TokenUtils;
import com.xiaomi.gamecenter.appjoint.utils.dialog.DialogUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.model.AppInfo;
import com.xiaomi.hy.dj.model.ServiceToken;
import com.xiaomi.hy.dj.pay.CancelPayTask;
import com.xiaomi.hy.dj.purchase.OrderPurchase;
import com.xiaomi.hy.dj.purchase.Purchase;
import com.xiaomi.hy.dj.utils.HyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayListActivity extends Activity {
    /**
     * Passed to every PatchProxy.proxy call in this class; when such a call reports isSupported,
     * the method returns at once, with the proxied result where it returns a value, and skips its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String appId;
    private String appKey;
    /**
     * Key of the PayCallback registered in CallModel; it is saved and restored with the instance
     * state so a recreated activity can still reach the same callback.
     */
    private long callbackId;

    private CheckBox wechatCheckBox, alipayCheckBox;

    private TextView purchaseNameView, appNameView, originPriceView, dealPriceView, couponView, couponNView, totalView, payView, useCouponView;

    private LinearLayout container;
    private RelativeLayout wechatLayout, alipayLayout, couponLayout;
    /**
     * Purchase request from the launching bundle; trackCashierAction and trackPayButtonClick read
     * it without a null check, so it must be set before they run, while buildPayInfo falls back to
     * an empty PayInfo when it is null.
     */
    private MiBuyInfo buyInfo;


    private ImageView closeImage;
    /**
     * Face value in cents of the selected coupon, zero without one; it is reported as couponPay
     * and may exceed feeValue, because applyCoupon caps only the displayed deduction.
     */
    private int couponAmount;

    /**
     * Analytics parameter map shared across calls: trackPayButtonClick clears and refills it, and
     * reportPayResult then edits the same map in place, so a result report carries the click
     * fields only if the click was tracked first.
     */
    private final HashMap<String, Object> params = new HashMap<>();

    private MiAppEntry appEntry;
    private ProgressDialog progressDialog;
    /**
     * Raw JSON text of the server's paymentList field, parsed a second time in onPostExecute for
     * its paymentVos and quans arrays.
     */
    private String paymentList;
    private FragmentManager fragmentManager;
    private CreateOrderTask createOrderTask;
    private String gameName;
    private String feeText;
    private String productName;
    private String orderId;
    /**
     * Amounts here are integer cents: feeValue is the server price, couponCount the number of
     * valid coupons, and actualPayAmount the fee minus the coupon, which applyCoupon never lets
     * drop below zero.
     */
    private int feeValue;
    private int couponCount;
    private int actualPayAmount;

    private CouponInfo selectedCoupon;

    /**
     * Coupons offered for selection; onPostExecute replaces its contents only when at least one
     * valid coupon was counted, otherwise the list keeps whatever it already held.
     */
    public ArrayList<CouponInfo> coupons = new ArrayList<>();
    private PayInfo payInfo;
    private String personalCertId;
    /**
     * Flags filled from the order response: keys 100 and 101 mark Alipay and WeChat password-free
     * contracts, keys 102 and 103 mark whether Alipay and WeChat signing may be offered. The
     * handler reads 100 and 102 for Alipay, 101 and 103 for WeChat, and treats a missing key as
     * false.
     */
    HashMap<Integer, Boolean> payAvailability = new HashMap<>();
    /**
     * Either "subscribe" or empty, derived from isSubscribe and attached to every ReportInfo built
     * in this class.
     */
    private String subscribeTag="";
    private boolean isSubscribe;

    /**
     * Static accessors and setters like this one take the activity as an argument and let code
     * outside an instance read or write its private fields; the setters return the value they
     * store so they can sit inside an expression.
     */
    public static RelativeLayout getWechatLayout(PayListActivity payListActivity) {
        return payListActivity.wechatLayout;
    }

    public static RelativeLayout getAlipayLayout(PayListActivity payListActivity) {
        return payListActivity.alipayLayout;
    }

    /**
     * Bound to the main looper, so HyDJ payment calls run on the UI thread whichever thread posts
     * the message. Overriding dispatchMessage means each message is handled here directly rather
     * than through handleMessage.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PayListActivity activity = PayListActivity.this;

        @Override
        public void dispatchMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1059, new Class[]{Message.class},
                    void.class).isSupported) {
                return;
            }
            Purchase purchase;
            boolean canPasswordFree;
            boolean canAlipaySign;
            switch (msg.what) {
                // Alipay path: msg.obj must be the OrderPurchase posted by startPayment, since the
                // cast fails for anything else.
                case 100:
                    // Stores a freshly built PayInfo so the analytics and report calls below
                    // describe the current channel and amounts.
                    PayListActivity.setPayInfo(activity, PayListActivity.getPayInfo(activity));
                    purchase = (Purchase) msg.obj;
                    // containsKey guards the unboxing of get, which would throw on a missing key;
                    // onPostExecute only ever puts true or false, never null.
                    if (activity.payAvailability.containsKey(100)) {
                        canPasswordFree = activity.payAvailability.get(100);
                    } else {
                        canPasswordFree = false;
                    }
                    if (activity.payAvailability.containsKey(102)) {
                        canAlipaySign = activity.payAvailability.get(102);
                    } else {
                        canAlipaySign = false;
                    }
                    AnalyticsUtils.trackEvent("pay_alipay_call", "pay", PayListActivity.getCurrentPayInfo(activity).toString(), null);
                    ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("168").setType(ReportType.PAY).setPayInfo(PayListActivity.getCurrentPayInfo(activity)).setSubscribeTag(PayListActivity.getSubscribeTag(activity)).build());
                    ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3625").setType(ReportType.PAY).setPayInfo(PayListActivity.getCurrentPayInfo(activity)).setSubscribeTag(PayListActivity.getSubscribeTag(activity)).build());
                    Logger.log(Logger.TAG,"开始调用支付宝,canSign = "+canAlipaySign+" canPasswordFree = "+canPasswordFree);
                    // Hands the order to HyDJ with the signing and password-free flags; the result
                    // comes back asynchronously through AlipayResultCallback, which is given this
                    // handler.
                    HyDJ.getInstance().aliPay(activity, purchase, new AlipayResultCallback(this), canAlipaySign, canPasswordFree);
                    return;
                // WeChat path, same shape as the Alipay one but keyed on 101 for password-free and
                // 103 for signing; canAlipaySign here carries the key 103 flag.
                case 101:
                    PayListActivity.setPayInfo(activity, PayListActivity.getPayInfo(activity));
                    purchase = (Purchase) msg.obj;
                    if (activity.payAvailability.containsKey(101)) {
                        canPasswordFree = activity.payAvailability.get(101);
                    } else {canPasswordFree = false;}
                    if (activity.payAvailability.containsKey(103)) {
                        canAlipaySign = activity.payAvailability.get(103);
                    } else {canAlipaySign = false;}
                    AnalyticsUtils.trackEvent("pay_wx_call", "pay", PayListActivity.getCurrentPayInfo(activity).toString(), null);
                    ReporterUtils.getInstance().xmsdkReport(172, ReportType.PAY, PayListActivity.getCurrentPayInfo(activity));
                    ReporterUtils.getInstance().xmsdkReport(3616, ReportType.PAY, PayListActivity.getCurrentPayInfo(activity));
                    Logger.log(Logger.TAG,"开始调用微信支付,canSign = "+canAlipaySign+" canPasswordFree = "+canPasswordFree);
                    HyDJ.getInstance().wxPay(activity, purchase, new WechatResultCallback(this), canAlipaySign ,canPasswordFree);
                    return;
                // Any other message code is treated as bad payment parameters and ends the whole
                // payment through notifyFailure with code -1011.
                default:
                    failWithError(activity, -1011, "支付参数错误");
                    return;
            }
        }
    };

    /**
     * WeChat counts as supported only when HyUtils reports it available and its supported API
     * level exceeds the fixed threshold below; both checks must pass. The class-level and the
     * instance-level PatchProxy calls use separate ids, and either one may supply the result
     * instead.
     */
    public static boolean isWechatPaySupported(PayListActivity payListActivity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{payListActivity}, null, changeQuickRedirect, true, 1057,
                new Class[]{PayListActivity.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        PatchProxyResult instanceResult = PatchProxy.proxy(new Object[0], payListActivity, changeQuickRedirect, false,
                1045, new Class[0], boolean.class);
        if (instanceResult.isSupported) {
            return (Boolean) instanceResult.result;
        }
        return HyUtils.isWeixinAvilible(payListActivity) && HyUtils.getWXAppSupportAPI(payListActivity) > 570556416;
    }

    public static String getAppId(PayListActivity payListActivity) {
        return payListActivity.appId;
    }

    public static String getAppKey(PayListActivity payListActivity) {
        return payListActivity.appKey;
    }

    /**
     * Builds a new OrderPurchase from the server order on each call, so it reflects the current
     * personalCertId after a coupon change.
     */
    public static OrderPurchase getOrderPurchase(PayListActivity payListActivity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{payListActivity}, null, changeQuickRedirect, true, 1058,
                new Class[]{PayListActivity.class}, OrderPurchase.class);
        if (result.isSupported) {
            return (OrderPurchase) result.result;
        }
        return payListActivity.buildOrderPurchase();
    }

    public static int setFeeValue(PayListActivity payListActivity, int value) {
        payListActivity.feeValue = value;
        return value;
    }

    public static int setActualPayAmount(PayListActivity payListActivity, int value) {
        payListActivity.actualPayAmount = value;
        return value;
    }

    public static int setCouponCount(PayListActivity payListActivity, int value) {
        payListActivity.couponCount = value;
        return value;
    }

    public static CheckBox getWechatCheckBox(PayListActivity payListActivity) {
        return payListActivity.wechatCheckBox;
    }

    public static CheckBox getAlipayCheckBox(PayListActivity payListActivity) {
        return payListActivity.alipayCheckBox;
    }

    public static long getCallbackId(PayListActivity payListActivity) {
        return payListActivity.callbackId;
    }

    public static FragmentManager getFragmentManager2(PayListActivity payListActivity) {
        return payListActivity.fragmentManager;
    }

    public static String getGameName(PayListActivity payListActivity) {
        return payListActivity.gameName;
    }

    public static String getPersonalCertId(PayListActivity payListActivity) {
        return payListActivity.personalCertId;
    }

    /**
     * Refills params for a pay-button click and pushes the CP and server order ids as common
     * analytics parameters. It stops early if either of its two PatchProxy checks is supported;
     * buyInfo must be non-null for the first parameter line.
     */
    public static void trackPayButtonClick(PayListActivity payListActivity) {
        if (PatchProxy.proxy(new Object[]{payListActivity}, null, changeQuickRedirect, true, 1055,
                new Class[]{PayListActivity.class}, void.class).isSupported
                || PatchProxy.proxy(new Object[0], payListActivity, changeQuickRedirect, false, 1029,
                new Class[0], void.class).isSupported) {
            return;
        }
        AnalyticsUtils.putCommonParam("cp_order_id", payListActivity.buyInfo.getCpOrderId());
        AnalyticsUtils.putCommonParam("order_id", payListActivity.orderId);
        payListActivity.params.clear();
        payListActivity.params.put("action_type", "cashier_paybutton_click");
        payListActivity.params.put("ref", "cashier_page");
        payListActivity.params.put("sku_name", payListActivity.productName);
        payListActivity.params.put("skuprice", payListActivity.feeValue);
        payListActivity.params.put("actual_pay_amount", payListActivity.actualPayAmount);
        payListActivity.params.put("productcode", payListActivity.buildPayInfo().productCode);

        // pay_mode is "1" for a visible, checked WeChat row and "2" for a visible, checked Alipay
        // row; with neither, the key is absent because params was just cleared.
        if (payListActivity.wechatLayout.getVisibility() == View.VISIBLE && payListActivity.wechatCheckBox.isChecked()) {
            payListActivity.params.put("pay_mode", "1");
        } else if (payListActivity.alipayLayout.getVisibility() == View.VISIBLE && payListActivity.alipayCheckBox.isChecked()) {
            payListActivity.params.put("pay_mode", "2");
        }

        // pay_type becomes the text "2" for a subscription and "1" otherwise; concatenating with
        // the empty string turns the int into a String.
        int n10;
        String string="";
        if (payListActivity.isSubscribe) {
            n10 = 2;
        } else {
            n10 = 1;
        }
        payListActivity.params.put("pay_type", string+n10);
        if (payListActivity.selectedCoupon != null) {
            payListActivity.params.put("iscoupon", "1");
            payListActivity.params.put("coupon_id", payListActivity.selectedCoupon.getPersonalCertId());
            // coupon_type is "2" for a coupon whose consume rule is "nolimit" and "1" for any
            // other rule, including null, since equals is called on the literal.
            payListActivity.params.put("coupon_type", "nolimit".equals(payListActivity.selectedCoupon.getConsumeRule()) ? "2" : "1");
        } else {
            payListActivity.params.put("iscoupon", "0");
        }
    }

    public static HashMap getParams(PayListActivity payListActivity) {
        return payListActivity.params;
    }

    public static ProgressDialog getProgressDialog(PayListActivity payListActivity) {
        return payListActivity.progressDialog;
    }

    public static LinearLayout getContainer(PayListActivity payListActivity) {
        return payListActivity.container;
    }

    public static int getFeeValue(PayListActivity payListActivity) {
        return payListActivity.feeValue;
    }

    public static MiBuyInfo getBuyInfo(PayListActivity payListActivity) {
        return payListActivity.buyInfo;
    }

    public static TextView getDealPriceView(PayListActivity payListActivity) {
        return payListActivity.dealPriceView;
    }

    public static TextView getTotalView(PayListActivity payListActivity) {
        return payListActivity.totalView;
    }

    public static String getProductName(PayListActivity payListActivity) {
        return payListActivity.productName;
    }

    public static TextView getPurchaseNameView(PayListActivity payListActivity) {
        return payListActivity.purchaseNameView;
    }

    public static TextView getAppNameView(PayListActivity payListActivity) {
        return payListActivity.appNameView;
    }

    public static TextView getOriginPriceView(PayListActivity payListActivity) {
        return payListActivity.originPriceView;
    }

    public static String getPaymentList(PayListActivity payListActivity) {
        return payListActivity.paymentList;
    }

    public static TextView getCouponNView(PayListActivity payListActivity) {
        return payListActivity.couponNView;
    }

    public static int getCouponCount(PayListActivity payListActivity) {
        return payListActivity.couponCount;
    }

    public static TextView getCouponView(PayListActivity payListActivity) {
        return payListActivity.couponView;
    }

    public static RelativeLayout getCouponLayout(PayListActivity payListActivity) {
        return payListActivity.couponLayout;
    }

    /**
     * Back press cancels the payment: it reports the exit, then takes and removes the callback so
     * it fires at most once. The activity finishes only when a callback was found; with none,
     * super is not called and the screen stays open.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1037, new Class[0], void.class).isSupported) {
            return;
        }
        PayInfo payInfo = this.buildPayInfo();

        ReporterUtils.getInstance().report(3086, payInfo);
        ReporterUtils.getInstance().xmsdkReport(155, ReportType.PAY);
        trackCashierAction("cashier_exit");
        AnalyticsUtils.onCashierExit();
        PayCallback payCallback = CallModel.get(this.callbackId);
        CallModel.remove(this.callbackId);
        if (payCallback != null) {
            payCallback.onCancel(3086, "取消支付");
            this.finish();
            this.overridePendingTransition(0, 0);
        }
    }

    /**
     * Sets up the views, reads purchase parameters from the "_bundle" extra and starts the order
     * request; the pay button listener is attached only after all of that succeeds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1028,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);

        // Restores the callback id and subscription flag after recreation; values from the intent
        // bundle read further down overwrite them whenever that bundle exists.
        if (savedInstanceState != null) {
            this.callbackId = savedInstanceState.getLong("_callback");
            this.isSubscribe=savedInstanceState.getBoolean("_subscribe");
        }

        setContentView(ResourceUtils.getLayoutId(this, "mio_activity_paylist"));
        Logger.log(Logger.TAG, "收银台onCreate方法");
        this.fragmentManager = this.getFragmentManager();
        this.purchaseNameView = findViewById(ResourceUtils.getViewId(this, "mio_tv_purchase_name"));
        this.appNameView = findViewById(ResourceUtils.getViewId(this, "mio_tv_app_name"));
        this.originPriceView = findViewById(ResourceUtils.getViewId(this, "mio_tv_origin_price"));
        // Strike-through marks the original price as superseded by the deal price.
        this.originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        this.dealPriceView = findViewById(ResourceUtils.getViewId(this, "mio_tv_deal_price"));
        this.couponView = findViewById(ResourceUtils.getViewId(this, "mio_tv_coupon"));
        this.couponNView = findViewById(ResourceUtils.getViewId(this, "mio_tv_coupon_n"));
        this.container = findViewById(ResourceUtils.getViewId(this, "mio_ll_container"));
        this.couponLayout = findViewById(ResourceUtils.getViewId(this, "mio_rl_coupon_layout"));
        this.wechatLayout = findViewById(ResourceUtils.getViewId(this, "mio_layout_wechat"));
        this.alipayLayout = findViewById(ResourceUtils.getViewId(this, "mio_layout_alipay"));
        this.closeImage = findViewById(ResourceUtils.getViewId(this, "mio_im_close"));
        totalView = findViewById(ResourceUtils.getViewId(this, "mio_tv_total"));
        this.payView = findViewById(ResourceUtils.getViewId(this, "mio_tv_pay"));
        this.useCouponView = findViewById(ResourceUtils.getViewId(this, "mio_tv_use_coupon"));

        this.wechatCheckBox = findViewById(ResourceUtils.getViewId(this, "mio_checkbox_wechat"));
        this.alipayCheckBox = findViewById(ResourceUtils.getViewId(this, "mio_checkbox_alipay"));
        // The content and both channel rows stay hidden until onPostExecute knows which channels
        // the server offers.
        this.container.setVisibility(View.GONE);

        this.wechatLayout.setVisibility(View.GONE);
        this.alipayLayout.setVisibility(View.GONE);
        this.wechatLayout.setOnClickListener(new FirstChannelClickListener(this));
        alipayLayout.setOnClickListener(new SecondChannelClickListener(this));
        closeImage.setOnClickListener(new CancelPayClickListener(this));
        couponLayout.setOnClickListener(new OpenCouponListClickListener(this));
        couponNView.setVisibility(View.INVISIBLE);
        couponView.setText("无可用");
        couponView.setTextColor(getResources().getColor(ResourceUtils.getColorId(getApplicationContext(), "text_color_black_50")));
        // Computed from the restored flag so the failure report below already has a tag, and
        // computed again after the bundle is read.
        subscribeTag=isSubscribe?"subscribe":"";
        Intent intent = this.getIntent();
        Bundle bundle = intent.getBundleExtra("_bundle");
        // Without the bundle nothing can be paid: the callback gets -1010 and the method returns
        // before any task is started or the pay button gets a listener.
        if (bundle == null) {
            Logger.log(Logger.TAG, "启动收银台bundle参数错误");
            this.notifyFailure(-1010, "参数错误");
            ReporterUtils.getInstance().report(new ReportInfo.Builder()
                    .setEventId("3612").setType(ReportType.PAY).setPayInfo(payInfo).setSubscribeTag(subscribeTag).build());
            return;
        }

        this.buyInfo = bundle.getParcelable("_mibuyinfo");
        this.appId = bundle.getString("_appid");
        this.appKey = bundle.getString("_appkey");
        this.callbackId = bundle.getLong("_callback");
        this.isSubscribe=bundle.getBoolean("_subscribe");
        subscribeTag=isSubscribe?"subscribe":"";
        this.appEntry = bundle.getParcelable("_miappentry");

        // Non-cancelable dialog shown by CreateOrderTask.onPreExecute while the order is fetched,
        // so the user cannot act on a half-filled screen.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("查询订单信息...");
        this.progressDialog.setCancelable(false);
        // The order task starts only when this PatchProxy check is not supported; keeping the task
        // reference lets onDestroy cancel it.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1032, new Class[0], void.class).isSupported) {
            Logger.log(Logger.TAG, "开始请求预订单");
            (this.createOrderTask = new CreateOrderTask(isSubscribe)).execute(new Integer[0]);
        }

        // The assignment inside the call stores the PayInfo in the field so the next report and
        // later reports share it.
        AnalyticsUtils.trackEvent("get_paylist_create", "pay", (payInfo = buildPayInfo()).toString(), null);
        ReporterUtils.getInstance().report(3088, payInfo);

        this.payView.setOnClickListener(new PayClickListener(this));
    }

    /**
     * Cancelling the task stops onPostExecute from touching views of a destroyed activity, and
     * dismissing the dialog releases its window before the activity goes away.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1033, new Class[0], void.class).isSupported) {
            return;
        }
        if (this.createOrderTask != null) {
            this.createOrderTask.cancel(true);
        }
        if (progressDialog != null) {
            this.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * A back key while fragments are on the back stack pops one fragment and consumes the event,
     * so onBackPressed and the payment cancel only happen once the stack is empty.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 1031,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.fragmentManager != null) && (this.fragmentManager.getBackStackEntryCount() > 0)) {
            this.fragmentManager.popBackStackImmediate();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads back the callback id and subscription flag that onSaveInstanceState wrote, then
     * records the restore in analytics and reports.
     */
    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 1047, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        super.onRestoreInstanceState(bundle);
        callbackId =bundle.getLong("_callback");
        isSubscribe=bundle.getBoolean("_subscribe");
        AnalyticsUtils.trackSimpleEvent("get_paylist_restore");
        ReporterUtils.getInstance().report(3089);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 1046, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        super.onSaveInstanceState(bundle);
        bundle.putLong("_callback", callbackId);
        bundle.putBoolean("_subscribe",isSubscribe);
    }

    /**
     * Static entry that rebuilds a PayInfo from current state; it does not return the stored
     * field, which getCurrentPayInfo provides.
     */
    public static PayInfo getPayInfo(PayListActivity payListActivity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{payListActivity}, null, changeQuickRedirect, true, 1049,
                new Class[]{PayListActivity.class}, PayInfo.class);
        if (result.isSupported) {
            return (PayInfo) result.result;
        }
        return payListActivity.buildPayInfo();
    }

    /**
     * Snapshot of the order for reporting. Amounts are cents as decimal strings; the paid amount
     * goes to aliPay or weChatPay depending on which visible row is checked, Alipay tested first,
     * and both stay empty when neither is. Example: actualPayAmount 400 with WeChat checked gives
     * weChatPay "400" and aliPay "". payFee comes from buyInfo, not from the server fee.
     */
    private PayInfo buildPayInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1035, new Class[0],
                PayInfo.class);
        if (result.isSupported) {
            return (PayInfo) result.result;
        }
        if (buyInfo != null) {
            PayInfo payInfo = new PayInfo();
            payInfo.orderId = buyInfo.getCpOrderId();
            payInfo.payFee = String.valueOf(buyInfo.getFeeValue());
            payInfo.productCode = buyInfo.getProductCode();
            payInfo.couponPay = String.valueOf(couponAmount);
            payInfo.couponValid = String.valueOf(couponCount);
            payInfo.weChatPay = "";
            payInfo.aliPay = "";

            // Clamps to zero so a negative amount is never reported.
            int amount = Math.max(actualPayAmount,0);
            if (alipayLayout.getVisibility() == View.VISIBLE && alipayCheckBox.isChecked()) {
                payInfo.weChatPay = "";
                payInfo.aliPay = String.valueOf(amount);
            } else if (wechatLayout.getVisibility() == View.VISIBLE && wechatCheckBox.isChecked()) {
                payInfo.weChatPay = String.valueOf(amount);
                payInfo.aliPay = "";
            }
            return payInfo;
        } else {
            return new PayInfo();
        }
    }

    /**
     * Order for HyDJ and for cancellation: server order id, display name, fee in cents as text and
     * the chosen coupon's cert id, which applyCoupon sets to empty when the coupon is cleared and
     * which is null before any coupon call.
     */
    private OrderPurchase buildOrderPurchase() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1036, new Class[0],
                OrderPurchase.class);
        if (result.isSupported) {
            return (OrderPurchase) result.result;
        }
        OrderPurchase orderPurchase = new OrderPurchase();
        orderPurchase.setMiOrderId(orderId);
        orderPurchase.setDisplayName(productName);
        orderPurchase.setFeeValue(String.valueOf(feeValue));
        orderPurchase.setPersonalCertId(personalCertId);
        return orderPurchase;
    }

    public static String setGameName(PayListActivity payListActivity, String string) {
        payListActivity.gameName=string;
        return string;
    }

    public static String setFeeText(PayListActivity payListActivity, String string) {
        payListActivity.feeText=string;
        return string;
    }

    public static String setProductName(PayListActivity payListActivity, String string) {
        payListActivity.productName=string;
        return string;
    }

    public static String setPaymentList(PayListActivity payListActivity, String string) {
        payListActivity.paymentList=string;
        return string;
    }

    public static PayInfo setPayInfo(PayListActivity payListActivity, PayInfo payInfo) {
        payListActivity.payInfo=payInfo;
        return payInfo;
    }

    public static PayInfo getCurrentPayInfo(PayListActivity payListActivity) {
        return payListActivity.payInfo;
    }

    public static String getSubscribeTag(PayListActivity payListActivity) {
        return payListActivity.subscribeTag;
    }

    /**
     * Static route to notifyFailure, used by the handler and the order task.
     */
    public static void failWithError(PayListActivity payListActivity, int code, String msg) {
        if (PatchProxy.proxy(new Object[]{payListActivity, code, msg}, null, changeQuickRedirect, true, 1052,
                new Class[]{PayListActivity.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        payListActivity.notifyFailure(code, msg);
    }

    public static String setOrderId(PayListActivity payListActivity, String string) {
        payListActivity.orderId=string;
        return string;
    }

    /**
     * Runs on pay: quick repeat taps are dropped by isFastDoubleClick, and a missing ServiceToken
     * fails the payment with -1. Otherwise the content is hidden, the order and PayInfo are
     * rebuilt, and the checked channel either opens the password-free confirm dialog or has a
     * payment message posted to the handler.
     */
    public final void startPayment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1034, new Class[0], void.class).isSupported
                || com.xiaomi.gamecenter.appjoint.utils.HyUtils.isFastDoubleClick()) {
            return;
        }
        ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3613").setType(ReportType.PAY).setPayInfo(payInfo).setSubscribeTag(subscribeTag).build());
        ServiceToken serviceToken = TokenUtils.getToken(this);
        if (serviceToken == null) {
            ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3614").setType(ReportType.PAY).setPayInfo(payInfo).setSubscribeTag(subscribeTag).build());
            notifyFailure(-1, "ServiceToken is NULL");
            return;
        }
        container.setVisibility(View.GONE);
        OrderPurchase orderPurchase = buildOrderPurchase();
        payInfo = buildPayInfo();
        // WeChat branch: a true flag under key 101 means a password-free contract exists, so the
        // user confirms in a dialog instead of message 101 being posted directly.
        if (wechatLayout.getVisibility() == View.VISIBLE && wechatCheckBox.isChecked()) {
            if (payAvailability.containsKey(101)) {
                Boolean passwordFree = payAvailability.get(101);
                if (passwordFree != null && passwordFree) {
                    ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3620").setType(ReportType.PAY).setPayInfo(payInfo).setSubscribeTag(subscribeTag).build());
                    Logger.log(Logger.TAG, "显示微信免密支付弹窗");
                    showConfirmDialog(101);
                    return;
                }
            }
            ReporterUtils.getInstance().report(3077, serviceToken.getUid(), buyInfo.getCpOrderId(), payInfo);
            // Posted rather than called, so HyDJ runs on the main looper after this click handling
            // returns.
            handler.sendMessage(handler.obtainMessage(101, orderPurchase));
        }
        // Checked independently of the WeChat branch; the Alipay flow uses key 100 and message 100
        // in the same way.
        if (alipayLayout.getVisibility() == View.VISIBLE && alipayCheckBox.isChecked()) {
            if (payAvailability.containsKey(100)) {
                Boolean passwordFree = payAvailability.get(100);
                if (passwordFree != null && passwordFree) {
                    ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3629").setType(ReportType.PAY).setPayInfo(payInfo).setSubscribeTag(subscribeTag).build());
                    Logger.log(Logger.TAG, "显示支付宝免密支付弹窗");
                    showConfirmDialog(100);
                    return;
                }
            }
            ReporterUtils.getInstance().report(3076, serviceToken.getUid(), buyInfo.getCpOrderId(), payInfo);
            handler.sendMessage(handler.obtainMessage(100, orderPurchase));
        }
    }

    /**
     * The payment type, 100 or 101, is passed to ConfirmDialogListener so the confirmed dialog can
     * continue with the matching channel.
     */
    private void showConfirmDialog(int paymentType) {
        if (PatchProxy.proxy(new Object[]{paymentType}, this, changeQuickRedirect, false, 1044, new Class[]{int.class},
                void.class).isSupported) {
            return;
        }
        DialogUtils.showTextDialog(this, new ConfirmDialogListener(this, paymentType), appEntry, 0);
    }

    public static void reportCashierAction(PayListActivity payListActivity, String action) {
        if (PatchProxy.proxy(new Object[]{payListActivity, action}, null, changeQuickRedirect, true, 1054,
                new Class[]{PayListActivity.class, String.class}, void.class).isSupported) {
            return;
        }
        payListActivity.trackCashierAction(action);
    }

    /**
     * Delivers a failure to the stored callback, removing it from CallModel first so no later path
     * can reuse it. Finishing happens only when a callback was present; otherwise the screen
     * remains.
     */
    private void notifyFailure(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 1038,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        Logger.log(Logger.TAG, "msg = " + msg + ":code = " + code);
        PayCallback callBack = CallModel.get(this.callbackId);
        CallModel.remove(this.callbackId);
        if (callBack != null) {
            callBack.onFailure(code, msg);
            this.finish();
            this.overridePendingTransition(0, 0);
        }
    }

    /**
     * Formats price text through the "payment_new_goods_amount" resource template. prefix is one
     * past the position of the "￥" sign in the unfilled template, or 0 when the sign is absent,
     * since indexOf then returns -1. Values longer than four characters, such as "100.00", shrink
     * the text to 16 before two 1.2x size spans are applied. poubleValue must not be null, because
     * its length is read for the second span.
     */
    private void setPriceText(final TextView view, final String poubleValue) {
        if (PatchProxy.proxy(new Object[]{view, poubleValue, 30, 50}, this, changeQuickRedirect, false, 1042,
                new Class[]{TextView.class, String.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        String priceString = this.getResources().getString(ResourceUtils.getStringId(getApplicationContext(), "payment_new_goods_amount"));
        final int prefix=priceString.indexOf("￥")+1;

        SpannableString spannableString = new SpannableString(this.getResources().getString(ResourceUtils.getStringId(getApplicationContext(), "payment_new_goods_amount"), poubleValue));

        if (!TextUtils.isEmpty(poubleValue)&& poubleValue.length() > 4) {
            view.setTextSize(16);
        }
        spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, prefix, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.2f), prefix, poubleValue.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(spannableString);
    }

    /**
     * Applies a chosen coupon, or clears it when passed null, and redraws every price. Example:
     * feeValue 600 with a 200 coupon gives actualPayAmount 400, shown as 4.00; a 1000 coupon gives
     * 0 and a shown deduction of 6.00, while couponAmount stays 1000.
     */
    public final void applyCoupon(CouponInfo couponInfo) {
        if (PatchProxy.proxy(new Object[]{couponInfo}, this, changeQuickRedirect, false, 1030, new Class[]{CouponInfo.class},
                void.class).isSupported) {
            return;
        }
        selectedCoupon = couponInfo;
        // Clearing restores the full fee and shows either the count of valid coupons or the empty
        // text, with the coupon row clickable only when couponCount is above zero.
        if (couponInfo == null) {
            this.actualPayAmount = this.feeValue;
            personalCertId="";
            useCouponView.setVisibility(View.GONE);
            originPriceView.setVisibility(View.GONE);
            couponNView.setVisibility(View.INVISIBLE);
            this.couponAmount = 0;
            setPriceText(dealPriceView, String.format(Locale.CHINA,"%.2f", this.feeValue / 100.));
            setPriceText(totalView, String.format(Locale.CHINA,"%.2f", this.feeValue / 100.));
            if (this.couponCount > 0) {
                couponView.setText(String.format(this.getResources().getString(ResourceUtils.getStringId(getApplicationContext(), "payment_new_coupon_quantity")), couponCount));

                couponView.setTextColor(getResources().getColor(ResourceUtils.getColorId(getApplicationContext(), "color_FA6400")));

                couponLayout.setClickable(true);
            } else {
                couponView.setText("无可用");
                couponView.setTextColor(getResources().getColor(ResourceUtils.getColorId(getApplicationContext(), "text_color_black_50")));

                couponLayout.setClickable(false);
            }
        } else {
            personalCertId =couponInfo.getPersonalCertId();
            this.couponAmount =couponInfo.getCertAmount();
            couponView.setTextColor(getResources().getColor(ResourceUtils.getColorId(getApplicationContext(), "color_FA6400")));
            setPriceText(couponView, String.format(Locale.CHINA,"%.2f", couponAmount / 100.));
            couponNView.setVisibility(View.VISIBLE);
            originPriceView.setText(String.format(Locale.CHINA,"¥ %.2f", this.feeValue / 100.));
            originPriceView.setVisibility(View.VISIBLE);
            useCouponView.setVisibility(View.VISIBLE);
            // the shown deduction is capped at the fee; the stored coupon amount stays as it is
            int deductAmount = this.couponAmount;
            // Equality also counts as fully covered, so a coupon equal to the fee yields a zero
            // payment.
            if (deductAmount >= this.feeValue) {
                this.actualPayAmount = 0;
                deductAmount = this.feeValue;
            } else {
                this.actualPayAmount = this.feeValue - this.couponAmount;
            }
            setPriceText(dealPriceView, String.format(Locale.CHINA,"%.2f", this.actualPayAmount / 100.));
            useCouponView.setText(String.format(this.getResources().getString(ResourceUtils.getStringId(getApplicationContext(), "payment_new_coupon_is_enough")), deductAmount / 100.0));
            setPriceText(totalView, String.format(Locale.CHINA,"%.2f", this.actualPayAmount / 100.));
        }
        // Stores the new PayInfo so the reports and later handler steps see the coupon-adjusted
        // amount.
        AnalyticsUtils.trackEvent("code_exit_coupon_list_page", "pay", (payInfo = buildPayInfo()).toString(), null);
        ReporterUtils.getInstance().report(3301, payInfo);
        ReporterUtils.getInstance().report(3303, payInfo);
    }

    /**
     * Cancels the payment: a CancelPayTask is constructed for the current order with the app id
     * and key, then the stored callback gets onCancel with the given code and message and is
     * removed. The task construction is skipped when its own PatchProxy check is supported, but
     * the callback is still notified.
     */
    public static void cancelPayment(PayListActivity payListActivity, int code, String msg) {
        if (PatchProxy.proxy(new Object[]{payListActivity, code, msg}, null, changeQuickRedirect, true, 1051,
                new Class[]{PayListActivity.class, int.class, String.class}, void.class).isSupported
                || PatchProxy.proxy(new Object[]{code, msg}, payListActivity, changeQuickRedirect, false, 1039,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        if (!PatchProxy.proxy(new Object[0], payListActivity, changeQuickRedirect, false, 1041,
                new Class[0], void.class).isSupported) {
            OrderPurchase orderPurchase = payListActivity.buildOrderPurchase();
            AppInfo appInfo = new AppInfo();
            appInfo.setAppid(payListActivity.appId);
            appInfo.setAppkey(payListActivity.appKey);
            new CancelPayTask(payListActivity.getApplicationContext(), orderPurchase, appInfo, "");
        }
        PayCallback payCallback = CallModel.get(payListActivity.callbackId);
        CallModel.remove(payListActivity.callbackId);
        if (payCallback != null) {
            payCallback.onCancel(code, msg);
            payListActivity.finish();
            payListActivity.overridePendingTransition(0, 0);
        }
    }

    public static void setPriceTextFor(PayListActivity payListActivity, TextView textView, String str) {
        if (PatchProxy.proxy(new Object[]{payListActivity, textView, str, 30, 50}, null, changeQuickRedirect, true, 1056,
                new Class[]{PayListActivity.class, TextView.class, String.class, int.class, int.class},
                void.class).isSupported) {
            return;
        }
        payListActivity.setPriceText(textView, str);
    }

    /**
     * Passes a payment result string to the stored callback and finishes, removing the callback
     * first so the result is delivered once.
     */
    public static void notifyPayMessage(PayListActivity payListActivity, String str) {
        if (PatchProxy.proxy(new Object[]{payListActivity, str}, null, changeQuickRedirect, true, 1053,
                new Class[]{PayListActivity.class, String.class}, void.class).isSupported
                || PatchProxy.proxy(new Object[]{str}, payListActivity, changeQuickRedirect, false, 1040,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PayCallback payCallback = CallModel.get(payListActivity.callbackId);
        CallModel.remove(payListActivity.callbackId);
        if (payCallback != null) {
            payCallback.onPayResult(str);
            payListActivity.finish();
            payListActivity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Turns the click params into a finish event: "ref" is removed, action_type becomes pay_finish
     * and is_succ success or fail, with fail_reason added only on failure. The success flag is
     * passed to PatchProxy as a byte, 1 or 0.
     */
    public static void reportPayResult(PayListActivity payListActivity, boolean success, String str) {
        if (PatchProxy.proxy(new Object[]{payListActivity, success ? (byte) 1 : (byte) 0, str}, null, changeQuickRedirect,
                true, 1050, new Class[]{PayListActivity.class, boolean.class, String.class}, void.class).isSupported
                || PatchProxy.proxy(new Object[]{success ? (byte) 1 : (byte) 0, str}, payListActivity, changeQuickRedirect,
                false, 1027, new Class[]{boolean.class, String.class}, void.class).isSupported) {
            return;
        }
        payListActivity.params.remove("ref");
        payListActivity.params.put("action_type", "pay_finish");
        payListActivity.params.put("is_succ", success ? "success" : "fail");
        if (!success) {
            payListActivity.params.put("fail_reason", str);
        }
        AnalyticsUtils.getInstance().reportEvent("pay", payListActivity.params);
    }

    /**
     * Builds a separate map, so these cashier events leave params untouched; buyInfo must be
     * non-null here.
     */
    private void trackCashierAction(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1043, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Map<String, Object> trackPoints = new HashMap<>();
        trackPoints.put("ref", "cashier_page");
        trackPoints.put("action_type", str);
        trackPoints.put("cp_order_id", buyInfo.getCpOrderId());
        trackPoints.put("order_id", orderId);
        AnalyticsUtils.getInstance().reportEvent("pay", trackPoints);
    }

    /**
     * An app counts as installed when some activity resolves a VIEW intent for the alipays scheme
     * URI; no resolved component means false.
     */
    public static boolean isAlipayInstalled(Context ctx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 1048,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        ComponentName componentName = intent.resolveActivity(ctx.getPackageManager());
        return componentName != null;
    }

    /**
     * Fetches the server order off the main thread. The raw AsyncTask type means arguments and
     * results travel as Object and are cast; contractEnabled, taken from isSubscribe, decides
     * which payment types are requested and whether contract flags are recorded.
     */
    public class CreateOrderTask extends AsyncTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean contractEnabled;

        public CreateOrderTask(boolean contractEnabled) {
            this.contractEnabled = contractEnabled;
        }

        @Override
        public Object doInBackground(Object[] args) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 1077,
                    new Class[]{Object[].class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            PatchProxyResult typedResult = PatchProxy.proxy(new Object[]{(Integer[]) args}, this, changeQuickRedirect,
                    false, 1075, new Class[]{Integer[].class}, String.class);
            if (typedResult.isSupported) {
                return (String) typedResult.result;
            }
            // Contract mode requests four payment types including the two contract types;
            // otherwise only the WeChat and Alipay app types. The returned string is either a
            // short status code or the order JSON.
            MessageRequestCreateUnifiedOrder request = new MessageRequestCreateUnifiedOrder(PayListActivity.this, appId, appKey, buyInfo);
            if (contractEnabled) return request.request(new String[]{"ALIV2APP", "ALIV2CONTRACT", "WXWAP", "WXCONTRACTMWEB"});
            return request.request(new String[]{"WXWAP", "ALIV2APP"});
        }

        /**
         * Interprets the request result on the main thread. Empty text or a JSON failure end with
         * 3087; "5010", "3523", "5014" and "5015" end with their own codes, 5010 mapping to 606;
         * any other string shorter than five characters, except "200", also ends with 3087.
         * Everything else is parsed as order JSON and rendered.
         */
        @Override
        public void onPostExecute(Object resultObject) {
            if (PatchProxy.proxy(new Object[]{resultObject}, this, changeQuickRedirect, false, 1076,
                    new Class[]{Object.class}, void.class).isSupported) {
                return;
            }
            String result = (String) resultObject;
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1074,
                    new Class[]{String.class}, void.class).isSupported) {
                return;
            }
            super.onPostExecute(result);
            Logger.logInfo(result);
            Logger.log(Logger.TAG, "预订单结果 = " + result);

            // The dialog is dismissed only while the activity is not finishing and the dialog is
            // showing.
            if (!PayListActivity.this.isFinishing()&&progressDialog!=null &&progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            if (TextUtils.isEmpty(result)) {
                ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3604").setType(ReportType.PAY).setPayInfo(getCurrentPayInfo(PayListActivity.this)).setSubscribeTag(subscribeTag).build());
                PayListActivity.failWithError(PayListActivity.this, 3087, "获取支付列表失败");
                return;
            } else if ("5010".equals(result)) {
                ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3605").setType(ReportType.PAY).setPayInfo(getCurrentPayInfo(PayListActivity.this)).setSubscribeTag(subscribeTag).build());
                PayListActivity.failWithError(PayListActivity.this, 606, "用户已购买");
                return;
            } else if ("3523".equals(result)) {
                ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3606").setType(ReportType.PAY).setPayInfo(getCurrentPayInfo(PayListActivity.this)).setSubscribeTag(subscribeTag).build());
                PayListActivity.failWithError(PayListActivity.this, 3523, "连续订阅付费失败");
                return;
            } else if ("5014".equals(result)) {
                ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3607").setType(ReportType.PAY).setPayInfo(getCurrentPayInfo(PayListActivity.this)).setSubscribeTag(subscribeTag).build());
                PayListActivity.failWithError(PayListActivity.this, 5014, "单笔金额超限");
                return;
            }
            if ("5015".equals(result)) {
                ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3608").setType(ReportType.PAY).setPayInfo(getCurrentPayInfo(PayListActivity.this)).setSubscribeTag(subscribeTag).build());
                PayListActivity.failWithError(PayListActivity.this, 5015, "单日总额超限");
                return;
            }
            // "200" passes this check and continues to the JSON parse below, where a JSONException
            // is caught and reported.
            if (!"200".equals(result) && result.length() < 5) {
                ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3609").setType(ReportType.PAY).setPayInfo(getCurrentPayInfo(PayListActivity.this)).setSubscribeTag(subscribeTag).setErrorMessage(result).build());
                PayListActivity.failWithError(PayListActivity.this, 3087, "获取支付列表失败");
                return;
            }
            try {
                // Clears flags from any earlier response so only this response's channels count.
                payAvailability.clear();
                container.setVisibility(View.VISIBLE);
                JSONObject jsonObject = new JSONObject(result);
                orderId = jsonObject.optString("orderId");
                gameName = jsonObject.optString("gameName");

                feeValue = jsonObject.optInt("feeValue");
                // -1 marks an absent original price, which hides the strike-through view below.
                int originPrice = jsonObject.optInt("originPrice", -1);
                feeText = String.valueOf(feeValue);
                PayListActivity.setFeeValue(PayListActivity.this, feeValue);
                PayListActivity.setActualPayAmount(PayListActivity.this, PayListActivity.getFeeValue(PayListActivity.this));
                // A versioned buy info with a purchase name wins over the server's productName.
                // Names longer than 30 characters are cut to their first 29, so a 35-character
                // name gives 29 characters, while one of exactly 30 is kept whole.
                if (PayListActivity.getBuyInfo(PayListActivity.this) != null && PayListActivity.getBuyInfo(PayListActivity.this).getMiBuyInfoVersion() > 0 && !TextUtils.isEmpty(PayListActivity.getBuyInfo(PayListActivity.this).getPurchaseName())) {
                    String n;
                    if (PayListActivity.getBuyInfo(PayListActivity.this).getPurchaseName().length() > 30) {
                        n = PayListActivity.getBuyInfo(PayListActivity.this).getPurchaseName().substring(0, 29);
                    } else {
                        n = PayListActivity.getBuyInfo(PayListActivity.this).getPurchaseName();
                    }
                    PayListActivity.setProductName(PayListActivity.this, n);
                } else {
                    PayListActivity.setProductName(PayListActivity.this, jsonObject.optString("productName", "产品名称获取失败"));
                }
                PayListActivity.setPaymentList(PayListActivity.this, jsonObject.optString("paymentList"));
                PayListActivity.setPriceTextFor(PayListActivity.this, PayListActivity.getDealPriceView(PayListActivity.this), String.format(Locale.CHINA,"%.2f", feeValue / 100.));
                PayListActivity.setPriceTextFor(PayListActivity.this, PayListActivity.getTotalView(PayListActivity.this), String.format(Locale.CHINA,"%.2f", feeValue / 100.));
                PayListActivity.getPurchaseNameView(PayListActivity.this).setText(PayListActivity.getProductName(PayListActivity.this));
                PayListActivity.getAppNameView(PayListActivity.this).setText(PayListActivity.getGameName(PayListActivity.this));
                if (-1 == originPrice) {
                    PayListActivity.getOriginPriceView(PayListActivity.this).setVisibility(View.GONE);
                } else {
                    PayListActivity.getOriginPriceView(PayListActivity.this).setText(String.format(Locale.CHINA,"¥ %.2f", originPrice / 100.));
                    PayListActivity.getOriginPriceView(PayListActivity.this).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    PayListActivity.getOriginPriceView(PayListActivity.this).invalidate();
                    PayListActivity.getOriginPriceView(PayListActivity.this).setVisibility(View.VISIBLE);
                }


                // paymentList is itself a JSON string holding paymentVos and quans; a missing
                // array comes back as null from optJSONArray and its block is skipped.
                JSONObject jsonObject2 = new JSONObject(PayListActivity.getPaymentList(PayListActivity.this));
                JSONArray paymentArr = jsonObject2.optJSONArray("paymentVos");
                JSONArray couponArr = jsonObject2.optJSONArray("quans");


                ArrayList<CouponInfo> couponInfos = new ArrayList<>();
                int count = 0;

                // Valid coupons are added and counted; coupons with personal cert state 2 are
                // added without being counted. The two checks are independent, so one coupon can
                // match both.
                if (couponArr != null && couponArr.length() > 0) {
                    int length = couponArr.length();
                    for (int idx = 0; idx < length; ++idx) {
                        JSONObject couponObject = couponArr.optJSONObject(idx);
                        CouponInfo couponInfo = new CouponInfo(0, couponObject);
                        if (couponInfo.isValid()) {
                            couponInfos.add(couponInfo);
                            ++count;
                        }
                        if (couponInfo.getPersonalCertState() == 2) {
                            couponInfos.add(couponInfo);
                        }
                    }
                }

                PayListActivity.setCouponCount(PayListActivity.this, count);
                PayListActivity.getCouponNView(PayListActivity.this).setVisibility(View.INVISIBLE);
                // With valid coupons the row shows their count in the highlight color and stays
                // clickable to open the list; otherwise it shows the empty text and stops reacting
                // to clicks.
                if (count > 0) {
                    PayListActivity.getCouponView(PayListActivity.this).setText(String.format(PayListActivity.this.getResources().getString(ResourceUtils.getStringId(getApplicationContext(), "payment_new_coupon_quantity")), PayListActivity.getCouponCount(PayListActivity.this)));
                    PayListActivity.getCouponView(PayListActivity.this).setTextColor(PayListActivity.this.getResources().getColor(ResourceUtils.getColorId(getApplicationContext(), "color_FA6400")));
                    PayListActivity.getCouponLayout(PayListActivity.this).setClickable(true);
                    coupons.clear();
                    coupons.addAll(couponInfos);
                } else {
                    PayListActivity.getCouponView(PayListActivity.this).setText(ResourceUtils.getStringId(getApplicationContext(), "payment_coupon_empty"));
                    PayListActivity.getCouponView(PayListActivity.this).setTextColor(PayListActivity.this.getResources().getColor(ResourceUtils.getColorId(getApplicationContext(), "text_color_black_50")));
                    PayListActivity.getCouponLayout(PayListActivity.this).setClickable(false);
                }


                // Each entry may reveal a row and set flags, and later entries overwrite earlier
                // keys. For example, in contract mode an ALIV2CONTRACT entry with status "0" sets
                // 102 false, but an ALIV2APP entry after it sets 102 back to true.
                if (paymentArr != null && paymentArr.length() > 0) {
                    int paymentlen = paymentArr.length();
                    for (int idx = 0; idx < paymentlen; ++idx) {
                        JSONObject paymentObject = paymentArr.optJSONObject(idx);
                        PaymentTypeList paymentTypeList = new PaymentTypeList(paymentObject);
                        if ("WXWAP".equals(paymentTypeList.getPaymentType())) {
                            PayListActivity.getWechatLayout(PayListActivity.this).setVisibility(View.VISIBLE);
                            if (contractEnabled) {
                                payAvailability.put(103,true);
                            }
                        }
                        if ("ALIV2APP".equals(paymentTypeList.getPaymentType())) {
                            PayListActivity.getAlipayLayout(PayListActivity.this).setVisibility(View.VISIBLE);
                            if (contractEnabled) {
                                payAvailability.put(102,true);
                            }
                        }

                        // Status "0" marks an existing contract, so password-free is enabled and
                        // signing disabled; status "1" offers signing only when the Alipay app is
                        // installed, and then also reveals the row.
                        if ("ALIV2CONTRACT".equals(paymentTypeList.getPaymentType())) {
                            if ("0".equals(paymentTypeList.getPayStatus())) {
                                payAvailability.put(100,true);
                                payAvailability.put(102,false);
                            } else if ("1".equals(paymentTypeList.getPayStatus()) && isAlipayInstalled(getApplicationContext())) {
                                PayListActivity.getAlipayLayout(PayListActivity.this).setVisibility(View.VISIBLE);
                                payAvailability.put(100,false);
                                payAvailability.put(102,true);
                            }
                        }
                        // Same rules for WeChat, with status "1" additionally requiring
                        // isWechatPaySupported.
                        if ("WXCONTRACTMWEB".equals(paymentTypeList.getPaymentType())) {
                            if ("0".equals(paymentTypeList.getPayStatus())) {
                                payAvailability.put(101,true);
                                payAvailability.put(103,false);
                            } else if ("1".equals(paymentTypeList.getPayStatus()) && isWechatPaySupported(PayListActivity.this)) {
                                PayListActivity.getWechatLayout(PayListActivity.this).setVisibility(View.VISIBLE);
                                payAvailability.put(101,false);
                                payAvailability.put(103,true);
                            }

                        }
                    }
                    // In contract mode the WeChat row is hidden again when WeChat is not
                    // supported, even if a WXWAP entry revealed it.
                    if (contractEnabled&&!isWechatPaySupported(PayListActivity.this)){
                        PayListActivity.getWechatLayout(PayListActivity.this).setVisibility(View.GONE);
                    }
                    // WeChat is preselected whenever its row is visible and Alipay only when it is
                    // the sole visible row; with no visible row the checkboxes keep their state.
                    if (PayListActivity.getWechatLayout(PayListActivity.this).getVisibility() == View.VISIBLE && PayListActivity.getAlipayLayout(PayListActivity.this).getVisibility() == View.VISIBLE) {
                        PayListActivity.getWechatCheckBox(PayListActivity.this).setChecked(true);
                        PayListActivity.getAlipayCheckBox(PayListActivity.this).setChecked(false);
                    } else if (PayListActivity.getWechatLayout(PayListActivity.this).getVisibility() == View.VISIBLE) {
                        PayListActivity.getWechatCheckBox(PayListActivity.this).setChecked(true);
                        PayListActivity.getAlipayCheckBox(PayListActivity.this).setChecked(false);
                    } else if (PayListActivity.getAlipayLayout(PayListActivity.this).getVisibility() == View.VISIBLE) {
                        PayListActivity.getWechatCheckBox(PayListActivity.this).setChecked(false);
                        PayListActivity.getAlipayCheckBox(PayListActivity.this).setChecked(true);
                    }
                }

                AnalyticsUtils.onCashierShow();

                PayListActivity.reportCashierAction(PayListActivity.this, "cashier_expose");

                ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3611").setType(ReportType.PAY).setPayInfo(getCurrentPayInfo(PayListActivity.this)).setSubscribeTag(subscribeTag).build());
            } catch (final JSONException e) {
                e.printStackTrace();
                ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3610").setType(ReportType.PAY).setPayInfo(getCurrentPayInfo(PayListActivity.this)).setSubscribeTag(subscribeTag).setErrorMessage(e.getMessage()).build());
                PayListActivity.failWithError(PayListActivity.this, 3087, "获取支付列表失败");
            }
        }


        /**
         * Shows the progress dialog before the request starts, unless the activity is already
         * finishing, then records the start of the order request.
         */
        @Override
        public void onPreExecute() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1073, new Class[0], void.class).isSupported) {
                return;
            }
            super.onPreExecute();
            if (!PayListActivity.this.isFinishing()&&PayListActivity.this.progressDialog!=null) {
                PayListActivity.this.progressDialog.show();
            }
            ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3603").setType(ReportType.PAY).setPayInfo(getCurrentPayInfo(PayListActivity.this)).setSubscribeTag(subscribeTag).build());
        }
    }
}
