/*
 * Opens the coupon list when tapped. It stores the activity's pay info back on the activity, then
 * logs and reports the entry using the current pay info. Next it swaps a new MiCouponListFragment,
 * built from the game name, the coupons and the personal cert id, into the activity's container
 * view with enter and exit animations. The transaction goes on the back stack, so Back reverses
 * the replacement.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.view.View;

import com.xiaomi.gamecenter.appjoint.utils.AnalyticsUtils;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.gamecenter.appjoint.utils.ResourceUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public final class OpenCouponListClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final PayListActivity activity;

    public OpenCouponListClickListener(PayListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"ResourceType"})
    public final void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1067, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        PayListActivity.setPayInfo(activity, PayListActivity.getPayInfo(activity));
        AnalyticsUtils.trackEvent("code_enter_coupon_list_page", "pay", PayListActivity.getCurrentPayInfo(activity).toString(), null);
        ReporterUtils.getInstance().report(3300, PayListActivity.getCurrentPayInfo(activity));

        FragmentTransaction ft = PayListActivity.getFragmentManager2(activity).beginTransaction();
        // Animation and view ids are looked up by resource name at run time, not through R
        // constants.
        ft.setCustomAnimations(ResourceUtils.getAnimId(activity.getApplicationContext(), "enter_anim"), ResourceUtils.getAnimId(activity.getApplicationContext(), "exit_anim"));
        int idFragmentContainer = ResourceUtils.getViewId(activity.getApplicationContext(), "mio_fl_container");
        ft.replace(idFragmentContainer, MiCouponListFragment.newInstance(PayListActivity.getGameName(activity), activity.coupons, PayListActivity.getPersonalCertId(activity)));
        ft.addToBackStack("CouponListFragment");
        // This commits even after the activity's state has been saved, accepting that the change
        // may be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }
}
