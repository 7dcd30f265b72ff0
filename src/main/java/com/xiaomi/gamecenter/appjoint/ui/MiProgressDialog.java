/*
 * Builds and shows a progress dialog for the given context, title and message. The patch proxy is
 * asked four times, each with a longer parameter list: first the three arguments, then with two
 * false flags added, then with a null cancel listener added. The first supported result is
 * returned in place of the dialog built here. Only when none is supported does the method create
 * the dialog itself, using those same default values.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class MiProgressDialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static ProgressDialog createProgressDialog(Context context, CharSequence title,
                                                      CharSequence message) {
        // boolean arguments are handed to the patch proxy boxed as Byte
        Byte falseFlag = (byte) 0;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, title, message}, null, changeQuickRedirect, true, 1015, new Class[]{Context.class, CharSequence.class, CharSequence.class}, ProgressDialog.class);
        if (proxy.isSupported) {
            return (ProgressDialog) proxy.result;
        }
        proxy = PatchProxy.proxy(new Object[]{context, title, message, falseFlag}, null, changeQuickRedirect, true, 1016, new Class[]{Context.class, CharSequence.class, CharSequence.class, Boolean.TYPE}, ProgressDialog.class);
        if (proxy.isSupported) {
            return (ProgressDialog) proxy.result;
        }
        proxy = PatchProxy.proxy(new Object[]{context, title, message, falseFlag, falseFlag}, null, changeQuickRedirect, true, 1017, new Class[]{Context.class, CharSequence.class, CharSequence.class, Boolean.TYPE, Boolean.TYPE}, ProgressDialog.class);
        if (proxy.isSupported) {
            return (ProgressDialog) proxy.result;
        }
        proxy = PatchProxy.proxy(new Object[]{context, title, message, falseFlag, falseFlag, null}, null, changeQuickRedirect, true, 1018, new Class[]{Context.class, CharSequence.class, CharSequence.class, Boolean.TYPE, Boolean.TYPE, DialogInterface.OnCancelListener.class}, ProgressDialog.class);
        if (proxy.isSupported) {
            return (ProgressDialog) proxy.result;
        } else {
            // The dialog uses the platform's material light dialog theme. It is not cancelable, so
            // Back and outside taps don't dismiss it, and the caller must dismiss the returned
            // dialog.
            ProgressDialog dlgProgress = new ProgressDialog(context, android.R.style.Theme_Material_Light_Dialog);
            dlgProgress.setTitle(title);
            dlgProgress.setMessage(message);

            dlgProgress.setIndeterminate(false);
            dlgProgress.setCancelable(false);
            dlgProgress.setOnCancelListener(null);

            // It is shown before returning, so callers get a visible dialog.
            dlgProgress.show();
            return dlgProgress;
        }
    }
}
