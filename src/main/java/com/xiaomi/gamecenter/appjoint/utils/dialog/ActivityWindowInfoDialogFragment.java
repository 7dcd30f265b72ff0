/*
 * Shows a promotional activity window as a centered dialog. setWindowInfo must supply an
 * ActivityWindowInfo before the fragment creates its dialog, because onCreateDialog reads the
 * picture URLs and the activity id from it. The dialog loads the landscape or portrait picture
 * into adView and resizes adView when the orientation changes. It wires the close, "no more hint",
 * confirm and picture views to listener objects that receive this fragment. The static helpers
 * take the fragment as an argument, so code outside it can read or set noMoreHint, redraw the
 * check icon or send a tracking event. Tracking goes to AnalyticsUtils under the "dialogize" event
 * name, and each dismissal flushes it.
 */
package com.xiaomi.gamecenter.appjoint.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.duck.Duck;
import com.xiaomi.gamecenter.appjoint.bean.ActivityWindowInfo;
import com.xiaomi.gamecenter.appjoint.report.ReportData;
import com.xiaomi.gamecenter.appjoint.utils.AnalyticsUtils;
import com.xiaomi.gamecenter.appjoint.utils.DisplayUtils;
import com.xiaomi.gamecenter.appjoint.utils.ResourceUtils;
import com.xiaomi.gamecenter.appjoint.utils.RoundTransform;
import com.xiaomi.gamecenter.appjoint.utils.SDKAccountUtil;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class ActivityWindowInfoDialogFragment extends DialogFragment {

    /**
     * Passed to each PatchProxy.proxy call in this class. When a call reports isSupported, the
     * surrounding body is skipped, and onCreateDialog returns proxy.result instead of building a
     * dialog.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must be set through setWindowInfo before onCreateDialog runs, since that method dereferences
     * it to pick the picture URL and to report the activity id.
     */
    private ActivityWindowInfo windowInfo;
    /**
     * Assigned in onCreateDialog and resized in onConfigurationChanged; it stays null until the
     * dialog is built.
     */
    private ImageView adView;
    /**
     * Starts false, so the check view first shows the unchecked icon. It changes only through
     * setNoMoreHint, and trackAction sends it as the string "true" or "false".
     */
    private boolean noMoreHint = false;

    /**
     * Static accessor for code outside the class that holds a fragment and needs its windowInfo.
     */
    public static ActivityWindowInfo getWindowInfo(ActivityWindowInfoDialogFragment fragment) {
        return fragment.windowInfo;
    }

    public static boolean isNoMoreHint(ActivityWindowInfoDialogFragment fragment) {
        return fragment.noMoreHint;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel, such as the back key, records a "close" action before the framework's own
        // cancel handling.
        if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 1552, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            trackAction("close");
            super.onCancel(dialog);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (!PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1553, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            super.onConfigurationChanged(newConfig);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adView.getLayoutParams();
            if (layoutParams == null) {
                return;
            }
            // Orientation 1 is portrait and 2 is landscape in Configuration; any other value
            // leaves adView unchanged.
            switch (newConfig.orientation) {
                case 1: {
                    if (adView == null) {
                        return;
                    }
                    // Portrait keeps the picture square and 20dp narrower than the screen. If
                    // getScreenWidth returns 1080 and dp2px returns 60 for 20dp, both sides become
                    // 1020.
                    int width = DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dp2px(getActivity(), 20.0F);
                    layoutParams.width = width;
                    layoutParams.height = width;
                    adView.setLayoutParams(layoutParams);
                    break;
                }
                case 2: {
                    if (adView == null) {
                        return;
                    }
                    // Landscape switches from the square to a fixed 400 by 190 dp box.
                    layoutParams.width = DisplayUtils.dp2px(getActivity(), 400.0F);
                    layoutParams.height = DisplayUtils.dp2px(getActivity(), 190.0F);
                    adView.setLayoutParams(layoutParams);
                    break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1547, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1548, new Class[]{Bundle.class}, Dialog.class);
        if (proxy.isSupported) {
            return (Dialog) proxy.result;
        }
        Activity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View rootView = LayoutInflater.from(activity)
                .inflate(ResourceUtils.getLayoutId(activity, "mio_activity_windowinfo"), null);
        adView = (ImageView) rootView.findViewById(ResourceUtils.getViewId(activity, "mio_aw_iv_ad"));
        ImageView closeView = (ImageView) rootView.findViewById(ResourceUtils.getViewId(activity, "mio_aw_iv_close"));
        TextView checkView = (TextView) rootView.findViewById(ResourceUtils.getViewId(activity, "mio_aw_tv_check"));
        TextView confirmView = (TextView) rootView.findViewById(ResourceUtils.getViewId(activity, "mio_aw_tv_confirm"));
        // On a fresh fragment noMoreHint is false here, so this sets the normal, unchecked icon.
        updateCheckIcon(checkView, activity, noMoreHint);
        int orientation = getResources().getConfiguration().orientation;
        confirmView.setText(ResourceUtils.getStringId(activity, "activity_window_i_know"));
        // The picture is chosen once, from the orientation at creation time. A later rotation only
        // resizes adView and does not load the other picture.
        String adUrl = orientation == 2 ? windowInfo.getPictureHorizon() : windowInfo.getPictureVertical();
        // A failure while starting the image load is caught and printed, so the dialog still opens
        // without the picture.
        try {
            Duck.a(activity)
                    .a(adUrl)
                    .a(new ColorDrawable(activity.getResources().getColor(ResourceUtils.getColorId(activity, "text_color_white_50"))))
                    .b(new ColorDrawable(activity.getResources().getColor(ResourceUtils.getColorId(activity, "text_color_white_50"))))
                    .a(new RoundTransform(activity))
                    .a()
                    .c()
                    .a(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Dialog dialog = builder.create();
        // show() comes before setContentView because an AlertDialog installs its own layout when
        // first shown. Setting rootView afterwards replaces that layout instead of being
        // overwritten by it.
        dialog.show();
        dialog.getWindow().setContentView(rootView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Full width and content height. The transparent background removes the default dialog
        // frame, so only rootView is drawn.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key cancels and reaches onCancel, but touches outside the window do not close
        // it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Each listener receives this fragment. The check view's listener also gets the activity
        // and checkView itself.
        closeView.setOnClickListener(new WindowInfoCloseListener(this));

        checkView.setOnClickListener(new ActivityWindowNoHintListener(this, activity, checkView));

        confirmView.setOnClickListener(new WindowInfoConfirmListener(this));

        adView.setOnClickListener(new WindowInfoAdClickListener(this));

        //曝光上报
        ReportData.reportWithAttributes("quan_activity_exposure", SDKAccountUtil.appEntry, null, "QUAN_ACTIVITY_ID", windowInfo.getActivityId());
        // This exposure event carries no no_more_hint field, unlike the events trackAction sends.
        Map<String, Object> args = new HashMap<>();
        args.put("ref", "dialog");
        args.put("action_type", "expose");
        AnalyticsUtils.getInstance().track("dialogize", args);

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 1551, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            // Runs on every dismissal that the proxy does not take over, after the framework's own
            // dismiss handling.
            super.onDismiss(dialog);
            //flush
            AnalyticsUtils.flush();
        }
    }

    /**
     * Sets the checked or normal drawable as the left compound drawable of textView at its
     * intrinsic size. Does nothing when mContext is null or when the proxy handles the call.
     */
    private void updateCheckIcon(TextView textView, Context mContext, boolean noMoreHint) {
        if (!PatchProxy.proxy(new Object[]{textView, mContext, Byte.valueOf(noMoreHint ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1550, new Class[]{TextView.class, Context.class, Boolean.TYPE}, Void.TYPE).isSupported && mContext != null) {
            Drawable drawable = noMoreHint ?
                    mContext.getResources().getDrawable(ResourceUtils.getDrawableId(mContext, "ic_activity_window_checked")) :
                    mContext.getResources().getDrawable(ResourceUtils.getDrawableId(mContext, "ic_activity_window_normal"));
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    public final void setWindowInfo(ActivityWindowInfo windowInfo) {
        this.windowInfo = windowInfo;
    }

    /**
     * Static entry point that redraws a fragment's check icon. The state drawn comes from the
     * noMoreHint argument, not from the fragment's field.
     */
    public static void refreshCheckIcon(ActivityWindowInfoDialogFragment fragment, TextView textView, Context context, boolean noMoreHint) {
        if (!PatchProxy.proxy(new Object[]{fragment, textView, context, Byte.valueOf(noMoreHint ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1555, new Class[]{ActivityWindowInfoDialogFragment.class, TextView.class, Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            fragment.updateCheckIcon(textView, context, noMoreHint);
        }
    }

    /**
     * Static entry point that lets outside code send an action through the fragment's private
     * trackAction.
     */
    public static void reportAction(ActivityWindowInfoDialogFragment fragment, String actionType) {
        if (!PatchProxy.proxy(new Object[]{fragment, actionType}, null, changeQuickRedirect, true, 1554, new Class[]{ActivityWindowInfoDialogFragment.class, String.class}, Void.TYPE).isSupported) {
            fragment.trackAction(actionType);
        }
    }

    /**
     * Builds a "dialogize" event from the action type, ref "dialog" and the current flag as text.
     * For example, a cancel after setNoMoreHint(fragment, true) sends action_type "close" with
     * no_more_hint "true".
     */
    private void trackAction(String actionType) {
        if (!PatchProxy.proxy(new Object[]{actionType}, this, changeQuickRedirect, false, 1549, new Class[]{String.class}, Void.TYPE).isSupported) {
            Map<String, Object> args = new HashMap<>();
            args.put("action_type", actionType);
            args.put("ref", "dialog");
            args.put("no_more_hint", noMoreHint ? "true" : "false");
            AnalyticsUtils.getInstance().track("dialogize", args);
        }
    }

    /**
     * Returns the value it stored, so a caller can set the flag and test it in one expression.
     */
    public static boolean setNoMoreHint(ActivityWindowInfoDialogFragment fragment, boolean noMoreHint) {
        fragment.noMoreHint = noMoreHint;
        return noMoreHint;
    }

}
