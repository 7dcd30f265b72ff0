// Stand-in for com.xiaomi.gamecenter.appjoint.utils.dialog.AlertPositiveClickListener, part of the
// Xiaomi game-center SDK (vendor) that no registry serves: the confirm button of an AlertTextDialog,
// as the project's AlertTextDialogClickListener is its cancel button.
package com.xiaomi.gamecenter.appjoint.utils.dialog;

import android.view.View;

public final class AlertPositiveClickListener implements View.OnClickListener {
    final AlertTextDialog dialog;

    public AlertPositiveClickListener(AlertTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        DialogCallback listener = AlertTextDialog.getListener(dialog);
        if (listener != null) listener.onConfirm();
        AlertTextDialog.dismiss(dialog);
    }
}
