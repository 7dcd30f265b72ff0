/*
 * Shows the new-user coupon offer as a centered, wrap-sized dialog with a receive button and a
 * close button. Each button is wired to a listener object that receives this fragment. Creating
 * the dialog reports a "view_show_newuser_quan" display event. received starts false and becomes
 * true only through markReceived. If the dialog is dismissed while it is still false, the same
 * event name is reported again with "click_cancel_2". Rotation switches the background image
 * between a 250dp width in portrait and a 250dp height in landscape.
 */
package com.xiaomi.gamecenter.appjoint.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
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

import com.xiaomi.gamecenter.appjoint.report.ReportData;
import com.xiaomi.gamecenter.appjoint.utils.DisplayUtils;
import com.xiaomi.gamecenter.appjoint.utils.ResourceUtil;
import com.xiaomi.gamecenter.appjoint.utils.ResourceUtils;
import com.xiaomi.gamecenter.appjoint.utils.SDKAccountUtil;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class CouponNewUserDialogFragment extends DialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    private DialogCallback listener;
    /**
     * Read by onDismiss to decide whether to report a cancel; only markReceived sets it.
     */
    private boolean received;
    /**
     * Assigned in onCreateDialog and null before that. The rotation handler checks for null and
     * returns early.
     */
    private ImageView backgroundView;

    public final void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (!PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1568, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            super.onConfigurationChanged(newConfig);
            // Orientation 1 is portrait and 2 is landscape; other values change nothing.
            switch (newConfig.orientation) {
                case 1: {
                    if (backgroundView == null) {
                        return;
                    }
                    // Portrait uses a fixed 250dp width and lets the height follow the image. A
                    // fresh LayoutParams replaces the params the view had from the layout file.
                    RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(getActivity(), 250.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    backgroundView.setLayoutParams(backParams);
                    break;
                }
                case 2: {
                    if (backgroundView == null) {
                        return;
                    }
                    // Landscape moves the 250dp bound to the height and lets the width follow the
                    // image.
                    RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(getActivity(), 250.0F));
                    backgroundView.setLayoutParams(backParams);
                    break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1565, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1566, new Class[]{Bundle.class}, Dialog.class);
        if (proxy.isSupported) {
            return (Dialog) proxy.result;
        }
        Activity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View rootView = LayoutInflater.from(activity)
                .inflate(ResourceUtils.getLayoutId(activity, "mio_coupon_newuser_dialog"), null);
        TextView receiveView = (TextView) rootView.findViewById(ResourceUtil.getViewId(activity, "mio_tv_receive"));
        ImageView closeView = (ImageView) rootView.findViewById(ResourceUtil.getViewId(activity, "mio_tv_close"));
        backgroundView = (ImageView) rootView.findViewById(ResourceUtil.getViewId(activity, "mio_coupon_bg"));

        Dialog dialog = builder.create();
        // show() precedes setContentView so that rootView replaces the layout the AlertDialog
        // installs on first show.
        dialog.show();
        dialog.getWindow().setContentView(rootView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Wrap-sized window with a transparent background, so only the inflated content is drawn.
        // Back and outside touches both cancel it.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        receiveView.setOnClickListener(new NewUserReceiveClickListener(this));
        closeView.setOnClickListener(new CouponNewUserCancelListener(this));
        // Sent each time onCreateDialog builds a dialog that the proxy does not supply.
        ReportData.reportSimple("view_show_newuser_quan", SDKAccountUtil.appEntry);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 1567, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            super.onDismiss(dialog);
            // Any dismissal before markReceived, whether by back key, outside touch or a listener,
            // reports a cancel. received is never reset, so once it is set, later dismissals
            // report nothing.
            if (!received) {
                ReportData.reportDetailed("view_show_newuser_quan", "", "click_cancel_2", null, null, SDKAccountUtil.appEntry);
            }
        }
    }

    /**
     * Returns true so callers can use the call as a condition. It must run before the dismissal
     * for the cancel report to be skipped.
     */
    public static boolean markReceived(CouponNewUserDialogFragment fragment) {
        fragment.received = true;
        return true;
    }

}
