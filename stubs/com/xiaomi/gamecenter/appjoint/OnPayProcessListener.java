// Stand-in for com.xiaomi.gamecenter.appjoint.OnPayProcessListener, part of the Xiaomi game-center
// SDK (vendor) that no registry serves: told how a payment ended.
package com.xiaomi.gamecenter.appjoint;

public interface OnPayProcessListener {
    void finishPayProcess(int code, String message);
}
