/*
 * Clears the coupon selection when its view is tapped, by setting the adapter's selected position
 * to -1.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public final class CouponSelectClearListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final MiCouponListFragment fragment;

    public CouponSelectClearListener(MiCouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 989, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // -1 matches no list index, so no row stays selected. Unlike CouponItemClickListener, this
        // listener makes no onSelect call itself.
        MiCouponListFragment.getCouponListAdapter(fragment).selectPosition(-1);
    }
}
