/*
 * Builds and shows a text alert dialog as soon as it is constructed. The constructor inflates the
 * layout, fills the title and the two button labels, and attaches click listeners that receive
 * this instance. The static dismiss closes the dialog at most once and drops the callback.
 * getListener hands the stored callback to outside code, and returns null after dismissal.
 */
package com.xiaomi.gamecenter.appjoint.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.gamecenter.appjoint.utils.ResourceUtil;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class AlertTextDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private AlertDialog dialog;
    private DialogCallback listener;
    private TextView titleView;
    private TextView positiveView;
    private TextView negativeView;

    public AlertTextDialog(Context context, DialogCallback listener, String title, String positiveText, String negativeText) {
        // context and listener are stored before the proxy check, so they are set even when the
        // proxy takes over the rest of the constructor.
        this.context = context;
        this.listener = listener;
        if (!PatchProxy.proxy(new Object[]{title, positiveText, negativeText}, this, changeQuickRedirect, false, 1560, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            // The dialog is created without being shown. show() is called only after the view,
            // texts and listeners are in place.
            this.dialog = new AlertDialog.Builder(context).create();
            View contentView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "mio_text_alert_dialog"), null);
            this.dialog.setView(contentView);
            titleView = (TextView) contentView.findViewById(ResourceUtil.getViewId(context, "mio_tv_title"));
            titleView.setText(title);
            positiveView = (TextView) contentView.findViewById(ResourceUtil.getViewId(context, "mio_tv_positive"));
            positiveView.setText(positiveText);
            negativeView = (TextView) contentView.findViewById(ResourceUtil.getViewId(context, "mio_tv_negative"));
            negativeView.setText(negativeText);
            // Both click listeners receive this instance, so they can reach the callback through
            // getListener and close the dialog through the static dismiss.
            positiveView.setOnClickListener(new AlertPositiveClickListener(this));
            negativeView.setOnClickListener(new AlertTextDialogClickListener(this));
            this.dialog.show();
        }
    }

    public static DialogCallback getListener(AlertTextDialog dialog) {
        return dialog.listener;
    }

    public static void dismiss(AlertTextDialog dialog) {
        if (!PatchProxy.proxy(new Object[]{dialog}, null, changeQuickRedirect, true, 1562, new Class[]{AlertTextDialog.class}, Void.TYPE).isSupported) {
            // The outer proxy check covers the static entry and the inner one covers the instance
            // work. Either one can skip the body.
            if (!PatchProxy.proxy(new Object[0], dialog, changeQuickRedirect, false, 1561, new Class[0], Void.TYPE).isSupported) {
                AlertDialog DIALOG = dialog.dialog;
                // A null dialog means it was already dismissed, so repeated calls do nothing. The
                // listener is cleared first, so getListener returns null from then on.
                if (DIALOG != null) {
                    dialog.listener = null;
                    DIALOG.dismiss();
                    dialog.dialog = null;
                }
            }
        }
    }

}
