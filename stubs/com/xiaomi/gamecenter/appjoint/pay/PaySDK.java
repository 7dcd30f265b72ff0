// Stand-in for com.xiaomi.gamecenter.appjoint.pay.PaySDK, part of the Xiaomi game-center SDK
// (vendor) that no registry serves. Payment is not rebuilt: every payment is declined, told later
// on the main thread, so nothing is ever paid.
package com.xiaomi.gamecenter.appjoint.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;

public class PaySDK {
    /** The code of a declined payment. */
    public static final int PAY_DECLINED = -18004;
    private static final PaySDK INSTANCE = new PaySDK();

    public static PaySDK getInstance() { return INSTANCE; }

    public static void init(Activity activity, String appId, String appKey) { }

    public void pay(Activity activity, MiBuyInfo buyInfo, MiAppEntry entry, PayCallback callback, boolean subscribeCard) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onPayFailed(PAY_DECLINED, "payment is not available"));
    }
}
