// Stand-in for com.xiaomi.gamecenter.appjoint.utils.QuanLoginListener, part of the Xiaomi
// game-center SDK (vendor) that the first commit lacks and no registry serves: the listener of the
// sign-in that a coupon pop-up starts. Sign-in is not rebuilt, so no coupon follows it.
package com.xiaomi.gamecenter.appjoint.utils;

import android.app.Activity;

import com.xiaomi.gamecenter.appjoint.OnLoginProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;

final class QuanLoginListener implements OnLoginProcessListener {
    QuanLoginListener(Activity activity) {
    }

    @Override
    public void finishLoginProcess(int code, MiAccountInfo account) {
    }
}
