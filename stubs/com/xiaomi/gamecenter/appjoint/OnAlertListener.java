// Stand-in for com.xiaomi.gamecenter.appjoint.OnAlertListener, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: told of a result code the SDK would show.
package com.xiaomi.gamecenter.appjoint;

public interface OnAlertListener {
    void onAlert(int code, String message, String detail);
}
