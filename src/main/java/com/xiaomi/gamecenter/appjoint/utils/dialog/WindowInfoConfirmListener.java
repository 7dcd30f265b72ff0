// Stand-in for com.xiaomi.gamecenter.appjoint.utils.dialog.WindowInfoConfirmListener, part of the Xiaomi game-center
// SDK (vendor) that the first commit lacks and no registry serves: a button of the activity pop-up;
// it tracks the "confirm" action and closes the pop-up.
package com.xiaomi.gamecenter.appjoint.utils.dialog;

import android.view.View;

final class WindowInfoConfirmListener implements View.OnClickListener {
    private final ActivityWindowInfoDialogFragment fragment;

    WindowInfoConfirmListener(ActivityWindowInfoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityWindowInfoDialogFragment.reportAction(fragment, "confirm");
        fragment.dismiss();
    }
}
