// Stand-in for com.xiaomi.hy.dj.HyDJ, the Xiaomi HyDJ pay library (vendor) that no registry serves.
// Payment is not rebuilt: every Alipay or WeChat payment is declined, told later on the main thread,
// so nothing is ever paid.
package com.xiaomi.hy.dj;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.hy.dj.purchase.Purchase;

public class HyDJ {
    /** The code of a declined payment. */
    public static final int PAY_DECLINED = -18004;
    public static String REMOTE_IP = "";
    private static final HyDJ INSTANCE = new HyDJ();

    public static HyDJ getInstance() { return INSTANCE; }

    public static void init(Activity activity, String appId, String appKey) { }

    public void aliPay(Activity activity, Purchase purchase, PayResultCallback callback, boolean canSign, boolean passwordFree) {
        decline(callback);
    }

    public void wxPay(Activity activity, Purchase purchase, PayResultCallback callback, boolean canSign, boolean passwordFree) {
        decline(callback);
    }

    private static void decline(PayResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onPayResult(PAY_DECLINED, "payment is not available"));
    }
}
