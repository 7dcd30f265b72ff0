// Stand-in for com.xiaomi.gamecenter.appjoint.utils.dialog.DialogCallback, part of the Xiaomi
// game-center SDK (vendor) that no registry serves: what a dialog tells its caller.
package com.xiaomi.gamecenter.appjoint.utils.dialog;

public interface DialogCallback {
    void onConfirm();
    void onCancel();
    void onDismiss();
}
