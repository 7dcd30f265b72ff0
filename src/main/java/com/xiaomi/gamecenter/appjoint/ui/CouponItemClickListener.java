/*
 * Handles a tap on one row of the coupon list. Unless the coupon at that row is null or has
 * personal cert state 2, it marks the row selected in the adapter and passes the position to the
 * adapter's select listener, if one is set.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.view.View;

import com.xiaomi.gamecenter.appjoint.bean.CouponInfo;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public final class CouponItemClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final MiCouponListFragment.CouponListAdapter adapter;
    final int position;

    public CouponItemClickListener(MiCouponListFragment.CouponListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 998, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        CouponInfo info = (CouponInfo) MiCouponListFragment.CouponListAdapter.getCouponList(adapter).get(position);
        // Rows in state 2 ignore taps: the selection does not change and the listener is not
        // called.
        if (info != null && info.getPersonalCertState() != 2) {

            adapter.selectPosition(position);
            // The listener is optional, and the selection still changes without it.
            if (MiCouponListFragment.CouponListAdapter.getOnSelectListener(adapter) != null) {
                MiCouponListFragment.CouponListAdapter.getOnSelectListener(adapter).onSelect(position);
            }
        }
    }
}
