// Stand-in for com.xiaomi.gamecenter.appjoint.utils.dialog.WindowInfoAdClickListener, part of the Xiaomi game-center
// SDK (vendor) that the first commit lacks and no registry serves: a button of the activity pop-up;
// it tracks the "click" action and closes the pop-up.
package com.xiaomi.gamecenter.appjoint.utils.dialog;

import android.view.View;

final class WindowInfoAdClickListener implements View.OnClickListener {
    private final ActivityWindowInfoDialogFragment fragment;

    WindowInfoAdClickListener(ActivityWindowInfoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityWindowInfoDialogFragment.reportAction(fragment, "click");
        fragment.dismiss();
    }
}
