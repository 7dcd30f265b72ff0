// Stand-in for KProgressHUD (com.kaopiz:kprogresshud, served by no registry here): a dialog with a
// spinning progress bar. The short names are the ones the account screens call for the same members.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Every style and any animation speed give the same plain spinning ProgressBar in this stub,
 * unlike KProgressHUD, which draws the chosen pie, annular or bar indicator and honours the speed.
 */
public class KProgressHUD {

    public enum Style {SPIN_INDETERMINATE, PIE_DETERMINATE, ANNULAR_DETERMINATE, BAR_DETERMINATE}

    private final Dialog dialog;
    private float dimAmount;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static KProgressHUD create(Context context) { return new KProgressHUD(context); }

    public static KProgressHUD ˊ(Context context) { return create(context); }

    public KProgressHUD setStyle(Style style) { return this; }

    public KProgressHUD ʻʻ(Style style) { return setStyle(style); }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD ᐧ(boolean cancellable) { return setCancellable(cancellable); }

    public KProgressHUD setAnimationSpeed(int scale) { return this; }

    public KProgressHUD ˑ(int scale) { return setAnimationSpeed(scale); }

    public KProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public KProgressHUD ⁱ(float dimAmount) { return setDimAmount(dimAmount); }

    public KProgressHUD show() {
        if (!dialog.isShowing()) {
            dialog.show();
            if (dialog.getWindow() != null) dialog.getWindow().setDimAmount(dimAmount);
        }
        return this;
    }

    public KProgressHUD ʼʼ() { return show(); }

    public boolean isShowing() { return dialog.isShowing(); }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    public void ˎ() { dismiss(); }
}
