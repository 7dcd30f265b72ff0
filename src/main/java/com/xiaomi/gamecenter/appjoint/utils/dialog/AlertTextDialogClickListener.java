/*
 * Handles a click on a custom text dialog's button by calling the dialog's listener onCancel and
 * then dismissing that same dialog.
 */
package com.xiaomi.gamecenter.appjoint.utils.dialog;

import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 自定义弹窗：按钮点击事件
 */
public final class AlertTextDialogClickListener implements android.view.View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AlertTextDialog dialog;

    public AlertTextDialogClickListener(AlertTextDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1564, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is called before this code dismisses the dialog.
        AlertTextDialog.getListener(this.dialog).onCancel();
        AlertTextDialog.dismiss(this.dialog);
    }
}
