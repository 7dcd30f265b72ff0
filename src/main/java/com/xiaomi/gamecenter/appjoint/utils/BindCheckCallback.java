// Stand-in for com.xiaomi.gamecenter.appjoint.utils.BindCheckCallback, part of the Xiaomi
// game-center SDK (vendor) that the first commit lacks and no registry serves: after the account
// bind check, a bound account goes on to the subscription payment; otherwise the payment ends as a
// failure (-4200, as SubscribePayCallback reports failures).
package com.xiaomi.gamecenter.appjoint.utils;

import android.app.Activity;

import com.xiaomi.gamecenter.appjoint.entry.MiAppInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;
import com.xiaomi.gamecenter.appjoint.milink.AccountIsBindCheck;

final class BindCheckCallback implements AccountIsBindCheck.Callback {
    private final Activity activity;
    private final MiBuyInfo buyInfo;
    private final MiAppInfo appInfo;

    BindCheckCallback(Activity activity, MiBuyInfo buyInfo, MiAppInfo appInfo) {
        this.activity = activity;
        this.buyInfo = buyInfo;
        this.appInfo = appInfo;
    }

    @Override
    public void onResult(boolean bound) {
        if (bound) {
            SDKSubscribeUtil.startSubscribeLocalPay(activity, buyInfo, appInfo);
        } else {
            SDKSubscribeUtil.notifySubscribePayResult(-4200, null);
        }
    }
}
