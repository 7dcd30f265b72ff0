/*
 * Flips the activity window dialog's "no more hint" flag each time its option is clicked, then
 * redraws the check icon and sends a click report and a status report. The fragment holds the flag
 * through its static accessors, and this listener only reads and writes it there, using the
 * activity and text view captured when the listener was built.
 */
package com.xiaomi.gamecenter.appjoint.utils.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.gamecenter.appjoint.report.ReportData;
import com.xiaomi.gamecenter.appjoint.utils.AnalyticsUtils;
import com.xiaomi.gamecenter.appjoint.utils.SDKAccountUtil;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动窗口：不再提醒监听器
 */

public final class ActivityWindowNoHintListener implements View.OnClickListener {
    /**
     * Passed to PatchProxy on each click; when the returned result is supported, the click body is
     * skipped entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final ActivityWindowInfoDialogFragment fragment;
    final Activity activity;
    final TextView textView;

    public ActivityWindowNoHintListener(ActivityWindowInfoDialogFragment fragment, Activity activity, TextView textView) {
        this.fragment = fragment;
        this.activity = activity;
        this.textView = textView;
    }


    @Override
    public final void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1557, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is flipped before anything else, so the icon and the status report both read
        // the new value; e.g. false becomes true, and status is sent as "true".
        ActivityWindowInfoDialogFragment.setNoMoreHint(this.fragment, !ActivityWindowInfoDialogFragment.isNoMoreHint(this.fragment));

        // Without an activity only the flag changes: no icon refresh and no reports.
        if (activity != null) {
            // 设置选中态
            ActivityWindowInfoDialogFragment.refreshCheckIcon(fragment, textView, activity, ActivityWindowInfoDialogFragment.isNoMoreHint(fragment));
            // 上报点击
            ReportData.reportDetailed("quan_activity_exposure", "", "ban_button", ActivityWindowInfoDialogFragment.getWindowInfo(fragment).getActivityId(), null, SDKAccountUtil.appEntry);
            // 上报更新
            Map<String, Object> map = new HashMap<>();
            map.put("action_type", "no_more_hint");
            map.put("ref", "dialog");
            map.put("status", ActivityWindowInfoDialogFragment.isNoMoreHint(fragment) ? "true" : "false");
            AnalyticsUtils.getInstance().trackEvent("dialogize", map);
        }
    }
}
