/*
 * Shows the SDK's dialogs on a given context: coupon receive, activity window, new-user coupon and
 * a two-button text dialog. Each entry first checks that the context is non-null and, when it is
 * an Activity, neither finishing nor destroyed; if that fails, the caller's DialogCallback, when
 * given, gets onDismiss instead of a dialog. The activity window dialog is also gated by daily and
 * total show counters kept in SDK preferences. The text dialog lives in the static currentDialog,
 * which the login confirm and cancel listeners dismiss and clear, and which showTextDialog drops
 * once its own activity is no longer valid.
 */
package com.xiaomi.gamecenter.appjoint.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.gamecenter.appjoint.bean.ActivityCouponInfo;
import com.xiaomi.gamecenter.appjoint.bean.ActivityWindowInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.report.ReportData;
import com.xiaomi.gamecenter.appjoint.utils.DateUtils;
import com.xiaomi.gamecenter.appjoint.utils.ResourceUtil;
import com.xiaomi.gamecenter.appjoint.utils.ResourceUtils;
import com.xiaomi.gamecenter.appjoint.utils.SdkPreferenceUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class DialogUtils {
    /**
     * Passed to PatchProxy at the start of each patched method; a supported result makes the
     * method return before its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The one shared text dialog: set when showTextDialog builds it, cleared by the login
     * listeners or when its activity is found dead.
     */
    private static AlertDialog currentDialog;

    public static AlertDialog getCurrentDialog() {
        return currentDialog;
    }

    /**
     * Returns the value just stored, so setCurrentDialog(null) returns null.
     */
    public static AlertDialog setCurrentDialog(AlertDialog alertDialog) {
        currentDialog = alertDialog;
        return currentDialog;
    }

    /**
     * 显示领取优惠券弹窗
     */
    public static void showCouponReceiveDialog(Activity activity, DialogCallback dialogCallback, ActivityCouponInfo activityCouponInfo) {
        if (PatchProxy.proxy(new Object[]{activity, dialogCallback, activityCouponInfo}, null, changeQuickRedirect, true, 1577, new Class[]{Activity.class, DialogCallback.class, ActivityCouponInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each fragment is shown through the activity's platform FragmentManager under its own
        // tag.
        if (isContextValid(activity)) {
            CouponReceiveDialogFragment receiveCouponDialogFragment = new CouponReceiveDialogFragment();
            receiveCouponDialogFragment.setCouponInfo(activityCouponInfo);
            receiveCouponDialogFragment.setListener(dialogCallback);
            receiveCouponDialogFragment.show(activity.getFragmentManager(), "receive_coupon");
        } else {
            // 如果dialog不能显示,应该调用callback
            if (dialogCallback != null) {
                dialogCallback.onDismiss();
            }
        }
    }

    /**
     * 显示活动弹窗
     */
    public static void showActivityWindowDialog(Activity activity, DialogCallback dialogCallback, ActivityWindowInfo activityWindowInfo) {
        if (PatchProxy.proxy(new Object[]{activity, dialogCallback, activityWindowInfo}, null, changeQuickRedirect, true, 1578, new Class[]{Activity.class, DialogCallback.class, ActivityWindowInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isContextValid(activity)) {
            // 如果dialog不能显示,应该调用callback
            if (dialogCallback != null) {
                dialogCallback.onDismiss();
            }
        } else {
            // A null info returns here after the context check, showing nothing and leaving the
            // counters untouched.
            if (activityWindowInfo == null) {
                return;
            }
            // These three keys are shared with the writes below; renaming one on only one side
            // breaks the limit checks.
            int dayShowTime = SdkPreferenceUtils.getInt2(activity, "activity_window_day_show_time");
            int totalShowTime = SdkPreferenceUtils.getInt2(activity, "activity_window_total_show_time");
            long lastShowDate = SdkPreferenceUtils.getLong2(activity, "activity_window_last_show_date");
            // A stored date of 0 is replaced with now, so the very first show counts as the same
            // day and is checked against the daily limit using the stored day count.
            if (lastShowDate == 0) {
                lastShowDate = System.currentTimeMillis();
            }
            Logger.debug("totalShowTime >= windowInfo.getAllSendTimes()" + (((long) totalShowTime) >= activityWindowInfo.getAllSendTimes()));
            // 总活动次数已达最大
            if (((long) totalShowTime) >= activityWindowInfo.getAllSendTimes()) {
                return;
            }
            // 判断日期是否一致
            boolean isTheSameDay = DateUtils.isSameDay(System.currentTimeMillis(), lastShowDate);
            // Same day: with daySendTimes 2 and dayShowTime 1 the check passes and 2 is stored,
            // and a third try that day returns; on a different day the day count restarts at 1
            // without being compared to the limit.
            if (isTheSameDay) {
                Logger.debug("dayShowTime >= windowInfo.getDaySendTimes()" + dayShowTime + "," + activityWindowInfo.getDaySendTimes());
                Logger.debug("dayShowTime >= windowInfo.getDaySendTimes()" + (((long) dayShowTime) >= activityWindowInfo.getDaySendTimes()));
                // 当天次数已达最大
                if (((long) dayShowTime) >= activityWindowInfo.getDaySendTimes()) {
                    return;
                }
                int newDayShowTime = dayShowTime + 1;
                SdkPreferenceUtils.putInt(activity, "activity_window_day_show_time", newDayShowTime);
            } else {
                SdkPreferenceUtils.putInt(activity, "activity_window_day_show_time", 1);
            }
            // Counters and date are all written before show is called.
            int newTotalShowTime = totalShowTime + 1;
            SdkPreferenceUtils.putInt(activity, "activity_window_total_show_time", newTotalShowTime);
            // 更新时间
            SdkPreferenceUtils.putLong(activity, "activity_window_last_show_date", System.currentTimeMillis());

            ActivityWindowInfoDialogFragment activityWindowInfoFragment = new ActivityWindowInfoDialogFragment();
            activityWindowInfoFragment.setWindowInfo(activityWindowInfo);
            activityWindowInfoFragment.show(activity.getFragmentManager(), "activity_window");
        }
    }

    /**
     * 展示新用户优惠券弹窗
     *
     * @param activity       当前activity
     */
    public static void showCouponNewUserDialog(Activity activity, DialogCallback dialogCallback, MiAppEntry appEntry) {
        if (PatchProxy.proxy(new Object[]{activity, dialogCallback, appEntry}, null, changeQuickRedirect, true, 1576, new Class[]{Activity.class, DialogCallback.class, MiAppEntry.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isContextValid(activity)) {
            CouponNewUserDialogFragment couponNewUserDialogFragment = new CouponNewUserDialogFragment();
            couponNewUserDialogFragment.setListener(dialogCallback);
            couponNewUserDialogFragment.show(activity.getFragmentManager(), "user_coupon");
        } else {
            // 如果dialog不能显示,应该调用callback
            if (dialogCallback != null) {
                dialogCallback.onDismiss();
            }
        }
    }

    /**
     * 展示文本确认弹窗
     */
    public static void showTextDialog(Context context, DialogCallback dialogCallback, MiAppEntry appEntry, int dialogType) {
        if (PatchProxy.proxy(new Object[]{context, dialogCallback, appEntry, dialogType}, null, changeQuickRedirect, true, 1579, new Class[]{Context.class, DialogCallback.class, MiAppEntry.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With an invalid context only onDismiss is called; currentDialog is left as it is.
        if (!isContextValid(context)) {
            if (dialogCallback != null) {
                dialogCallback.onDismiss();
            }
            return;
        }
        // Only a new dialog is reported and built. An existing one whose activity is still alive is
        // re-shown with its first title, type and listeners.
        if (currentDialog != null && !isDialogContextValid(currentDialog)) {
            currentDialog = null;
        }
        if (currentDialog == null) {
            ReportData.reportBasic("view_show_mi_login", String.valueOf(dialogType), null, null, appEntry);
            Logger.info("DialogUtils", "showTextDialog");
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            // The layout and the three view ids are looked up by name at run time, so they must
            // exist in mio_text_alert_dialog for the setText calls below to work.
            int mioTextAlertDialog = ResourceUtils.getLayoutId(context, "mio_text_alert_dialog");
            View confirmDialogView = inflater.inflate(mioTextAlertDialog, null);
            TextView title = (TextView) confirmDialogView.findViewById(ResourceUtil.getId(context, "mio_tv_title"));
            TextView confirm = (TextView) confirmDialogView.findViewById(ResourceUtil.getId(context, "mio_tv_positive"));
            confirm.setText("确定");
            TextView cancel = (TextView) confirmDialogView.findViewById(ResourceUtil.getId(context, "mio_tv_negative"));
            cancel.setText("取消");
            // Types 0 and 1 keep both buttons with different titles, 2 hides cancel so only
            // confirm remains, and any other value sets no title and leaves cancel's visibility as
            // the layout has it.
            if (dialogType == 0) {
                title.setText("是否继续购买该商品?");
                cancel.setVisibility(View.VISIBLE);
            } else if (1 == dialogType) {
                title.setText("为保障支付安全，请绑定小米账号");
                cancel.setVisibility(View.VISIBLE);
            } else if (2 == dialogType) {
                title.setText("绑定失败，请切换账号重新绑定");
                cancel.setVisibility(View.GONE);
            }
            AlertDialog dialog = builder.create();
            // Stored before show so the listeners attached below can reach it through
            // getCurrentDialog.
            currentDialog = dialog;
            dialog.show();
            // The inflated view, bottom gravity, full-width size and transparent background are
            // applied after show(), replacing the builder's default content.
            dialog.getWindow().setContentView(confirmDialogView);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Back presses and outside touches do not close it, so the buttons' listeners are what
            // dismiss it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            // Both listeners get the same type, entry and callback; each one reports, calls the
            // callback, then dismisses and clears currentDialog.
            confirm.setOnClickListener(new MiLoginConfirmListener(dialogType, appEntry, dialogCallback));
            cancel.setOnClickListener(new MiLoginCancelListener(dialogType, appEntry, dialogCallback));
        } else {
            if (!currentDialog.isShowing()) {
                currentDialog.show();
            }
        }
    }

    private static boolean isDialogContextValid(AlertDialog dialog) {
        Context context = dialog.getContext();
        // Walks the wrapper chain until an Activity or a non-wrapper; e.g. a theme wrapper around
        // an activity resolves to that activity.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return isContextValid(context);
    }

    private static boolean isContextValid(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1580, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Logger.debug("DialogUtils", "checkContext " + context);
        // Non-null contexts that are not Activities always pass; only an Activity is checked for
        // finishing or destroyed.
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            Logger.debug("DialogUtils", "isFinishing " + ((Activity) context).isFinishing());
            if (activity.isFinishing()) {
                return false;
            }
            Logger.debug("DialogUtils", "isDestroyed " + ((Activity) context).isDestroyed());
            if (activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }
}
