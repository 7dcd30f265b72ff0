// Stand-in for com.xiaomi.gamecenter.appjoint.ui.MiCouponListFragment, part of the Xiaomi game-center
// SDK (vendor) that no registry serves: the cashier's coupon list. It keeps the coupons and the
// selected position; the list shows one line per coupon.
package com.xiaomi.gamecenter.appjoint.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.appjoint.bean.CouponInfo;

import java.util.ArrayList;
import java.util.List;

public class MiCouponListFragment extends Fragment {
    /**
     * The adapter holds both the coupons and the selection, and it exists as soon as the fragment
     * does, so newInstance can fill it before any view is created.
     */
    private final CouponListAdapter adapter = new CouponListAdapter();

    /**
     * Only the coupons are kept; gameName and personalCertId go unused here. A null list leaves
     * the adapter empty, so onCreateView then shows no rows.
     */
    public static MiCouponListFragment newInstance(String gameName, List<CouponInfo> coupons, String personalCertId) {
        MiCouponListFragment fragment = new MiCouponListFragment();
        if (coupons != null) fragment.adapter.coupons.addAll(coupons);
        return fragment;
    }

    public static CouponListAdapter getCouponListAdapter(MiCouponListFragment fragment) {
        return fragment.adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // Rows are built from the coupons present at view creation; coupons added afterwards
        // appear only when the view is created again.
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < adapter.coupons.size(); i++) {
            TextView row = new TextView(inflater.getContext());
            // A row's text is String.valueOf of the coupon, which gives "null" for a null entry.
            row.setText(String.valueOf(adapter.coupons.get(i)));
            // Each row's click listener gets the shared adapter and that row's index, so the third
            // row passes 2.
            row.setOnClickListener(new CouponItemClickListener(adapter, i));
            list.addView(row);
        }
        return list;
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }

    public static class CouponListAdapter {
        final List<CouponInfo> coupons = new ArrayList<>();
        OnSelectListener onSelectListener;
        /**
         * -1 means that no coupon is selected; selectPosition stores any value without checking it
         * against the list size.
         */
        int selected = -1;

        public static List<CouponInfo> getCouponList(CouponListAdapter adapter) { return adapter.coupons; }

        public static OnSelectListener getOnSelectListener(CouponListAdapter adapter) { return adapter.onSelectListener; }

        public void setOnSelectListener(OnSelectListener listener) { onSelectListener = listener; }

        public void selectPosition(int position) { selected = position; }

        public int getSelectedPosition() { return selected; }
    }
}
