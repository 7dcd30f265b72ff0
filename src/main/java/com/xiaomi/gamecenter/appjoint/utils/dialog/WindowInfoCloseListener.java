// Stand-in for com.xiaomi.gamecenter.appjoint.utils.dialog.WindowInfoCloseListener, part of the Xiaomi game-center
// SDK (vendor) that the first commit lacks and no registry serves: a button of the activity pop-up;
// it tracks the "close" action and closes the pop-up.
package com.xiaomi.gamecenter.appjoint.utils.dialog;

import android.view.View;

final class WindowInfoCloseListener implements View.OnClickListener {
    private final ActivityWindowInfoDialogFragment fragment;

    WindowInfoCloseListener(ActivityWindowInfoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityWindowInfoDialogFragment.reportAction(fragment, "close");
        fragment.dismiss();
    }
}
