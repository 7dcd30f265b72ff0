// Stand-in for com.xiaomi.gamecenter.appjoint.OnLoginProcessListener, part of the Xiaomi game-center
// SDK (vendor) that no registry serves: told how a sign-in ended.
package com.xiaomi.gamecenter.appjoint;

import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo account);
}
