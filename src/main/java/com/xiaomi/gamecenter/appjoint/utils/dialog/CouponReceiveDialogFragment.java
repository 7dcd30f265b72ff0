/*
 * Shows the coupon the user has just received, with the amount read from couponInfo. Creating the
 * dialog reports a "view_show_newuser_quan_success" display event. Callers set the coupon and the
 * callback before the dialog is built. Without a coupon or prize, the amount text keeps the
 * layout's default. The receive button marks the coupon received and then dismisses, while the
 * close button goes to a separate listener object that receives this fragment. Rotation resizes
 * the background, the receive button's height and the amount text size.
 */
package com.xiaomi.gamecenter.appjoint.utils.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.appjoint.bean.ActivityCouponInfo;
import com.xiaomi.gamecenter.appjoint.report.ReportData;
import com.xiaomi.gamecenter.appjoint.utils.DisplayUtils;
import com.xiaomi.gamecenter.appjoint.utils.ResourceUtil;
import com.xiaomi.gamecenter.appjoint.utils.ResourceUtils;
import com.xiaomi.gamecenter.appjoint.utils.SDKAccountUtil;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

/**
 * Dialog that shows the value of a received coupon. Any dismiss without markReceived reports
 * "click_cancel_2", and every dismiss tells the listener.
 */
public class CouponReceiveDialogFragment extends DialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional. onCreateDialog fills in the amount only when both this and its mPrizeInfo are
     * non-null.
     */
    private ActivityCouponInfo couponInfo;
    /**
     * Starts false and is set only by markReceived. onDismiss reads it to choose whether to send
     * the cancel report.
     */
    private boolean received;
    private DialogCallback listener;
    /**
     * The three views are assigned in onCreateDialog. The rotation handler does nothing until all
     * of them are set.
     */
    private ImageView backgroundView;
    private TextView receiveButton;
    private TextView valueView;

    /**
     * Static accessor that gives outside code the stored callback, which is null if setListener
     * was never called.
     */
    public static DialogCallback getListener(CouponReceiveDialogFragment fragment) {
        return fragment.listener;
    }

    /**
     * Returns true so the call can serve as a condition. It must run before dismissal for
     * onDismiss to skip the cancel report.
     */
    public static boolean markReceived(CouponReceiveDialogFragment fragment) {
        fragment.received = true;
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (!PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1574, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            super.onConfigurationChanged(newConfig);
            // Orientation 1 is portrait and 2 is landscape; other values leave the layout as it
            // is.
            switch (newConfig.orientation) {
                case 1: {
                    if (backgroundView == null || receiveButton == null || valueView == null) {
                        return;
                    }
                    // The background gets new params with a fixed 290dp width and an image-driven
                    // height.
                    backgroundView.setLayoutParams(
                            new RelativeLayout.LayoutParams(DisplayUtils.dp2px(getActivity(), 290.0F), RelativeLayout.LayoutParams.WRAP_CONTENT));
                    // The receive button keeps its existing params object, so its other fields
                    // survive. Only the width and height change, to wrap and 100dp here.
                    ViewGroup.LayoutParams linearParams = receiveButton.getLayoutParams();
                    linearParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    linearParams.height = DisplayUtils.dp2px(getActivity(), 100.0F);
                    receiveButton.setLayoutParams(linearParams);
                    // setTextSize(float) takes scaled pixels, so portrait shows the amount at 33sp
                    // and landscape at 26sp.
                    valueView.setTextSize(33.0F);
                    break;
                }
                case 2: {
                    if (backgroundView == null || receiveButton == null || valueView == null) {
                        return;
                    }
                    // Landscape bounds the background by a 270dp height and shortens the receive
                    // button to 80dp.
                    backgroundView.setLayoutParams(
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(getActivity(), 270.0F)));
                    ViewGroup.LayoutParams linearParams = receiveButton.getLayoutParams();
                    linearParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    linearParams.height = DisplayUtils.dp2px(getActivity(), 80.0F);
                    receiveButton.setLayoutParams(linearParams);
                    valueView.setTextSize(26.0F);
                    break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1571, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1572, new Class[]{Bundle.class}, Dialog.class);
        if (proxy.isSupported) {
            return (Dialog) proxy.result;
        }
        Context context = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context)
                .inflate(ResourceUtils.getLayoutId(context, "mio_coupon_receive_dialog"), null);
        ImageView closeView = (ImageView) contentView.findViewById(ResourceUtil.getViewId(context, "mio_tv_close"));
        backgroundView = (ImageView) contentView.findViewById(ResourceUtil.getViewId(context, "mio_coupon_bg"));
        valueView = (TextView) contentView.findViewById(ResourceUtil.getViewId(context, "mio_tv_coupon_value"));
        receiveButton = (TextView) contentView.findViewById(ResourceUtil.getViewId(context, "mio_tv_receive"));
        if (couponInfo != null && couponInfo.mPrizeInfo != null) {
            // prize_value is divided by 100 as a float before formatting. A prize_value of 1250
            // becomes 12.5, which the "payment_receive_coupon" string pattern then formats.
            valueView.setText(String.format(context.getResources().getString(ResourceUtils.getStringId(context, "payment_receive_coupon")), couponInfo.mPrizeInfo.prize_value / 100f));

            //文本过长时减小字号
            if (valueView.getText().length() > 9) {
                valueView.setTextSize(25.0F);
            }
        }

        // show() precedes setContentView so that contentView replaces the layout the AlertDialog
        // installs on first show.
        Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        // Unlike the activity window dialog, this one also cancels on touches outside, which
        // counts as an unreceived dismissal.
        dialog.setCanceledOnTouchOutside(true);
        closeView.setOnClickListener(new CouponReceiveCloseListener(this));
        receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // received is set before dismiss() because the dismissal reaches onDismiss, which
                // reads it to decide on the cancel report.
                markReceived(CouponReceiveDialogFragment.this);
                dismiss();
            }
        });
        ReportData.reportSimple("view_show_newuser_quan_success", SDKAccountUtil.appEntry);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 1573, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            super.onDismiss(dialog);
            if (!received) {
                // The cancel report is sent before the callback runs, so a callback that opens
                // another screen does not reorder the two.
                ReportData.reportDetailed("view_show_newuser_quan_success", "", "click_cancel_2", null, null, SDKAccountUtil.appEntry);
            }
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    /**
     * Must be called before the dialog is created, because the amount is written only in
     * onCreateDialog.
     */
    public final void setCouponInfo(ActivityCouponInfo couponInfo) {
        this.couponInfo = couponInfo;
    }

    /**
     * Read when the dialog is dismissed, not when it is created, so a listener set after creation
     * is still called.
     */
    public final void setListener(DialogCallback listener) {
        this.listener = listener;
    }

}
