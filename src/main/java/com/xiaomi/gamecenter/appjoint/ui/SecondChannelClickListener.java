/*
 * Selects the second payment channel by checking the Alipay box and unchecking the WeChat box, the
 * reverse of FirstChannelClickListener.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public final class SecondChannelClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final PayListActivity activity;

    public SecondChannelClickListener(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1065, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both boxes are set on every tap, so even if both were checked before, exactly one is
        // checked afterwards.
        PayListActivity.getWechatCheckBox(activity).setChecked(false);
        PayListActivity.getAlipayCheckBox(activity).setChecked(true);
    }
}
