/*
 * Handles the confirm button of the text dialog built by DialogUtils.showTextDialog. It reports
 * the click with the dialog type, calls onConfirm on the callback when one was given, then
 * dismisses the shared current dialog and clears it, so the next showTextDialog builds a new
 * dialog rather than re-showing this one.
 */
package com.xiaomi.gamecenter.appjoint.utils.dialog;

import android.view.View;

import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.report.ReportData;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 自定义弹窗：按钮点击事件
 */
public final class MiLoginConfirmListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DialogCallback callback;
    final int dialogType;
    final MiAppEntry entry;

    public MiLoginConfirmListener(int dialogType, MiAppEntry entry, DialogCallback callback) {
        this.dialogType = dialogType;
        this.entry = entry;
        this.callback = callback;
    }


    @Override
    public final void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1581, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The type is sent as a string, e.g. type 0 as "0", the same form the show report uses.
        ReportData.reportPageEvent("view_show_mi_login", String.valueOf(dialogType), "click_confirm", null, entry);
        if (callback != null) {
            callback.onConfirm();
        }
        // The callback runs first, before this code dismisses the dialog.
        DialogUtils.getCurrentDialog().dismiss();
        DialogUtils.setCurrentDialog(null);
    }
}
