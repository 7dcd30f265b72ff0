/*
 * Selects the first payment channel by checking the WeChat box and unchecking the Alipay box,
 * keeping the two boxes exclusive. SecondChannelClickListener does the reverse.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public final class FirstChannelClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final PayListActivity activity;

    public FirstChannelClickListener(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A supported patch result means the patched code ran instead, so the box states are left
        // untouched here.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1064, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        PayListActivity.getWechatCheckBox(activity).setChecked(true);
        PayListActivity.getAlipayCheckBox(activity).setChecked(false);
    }
}
