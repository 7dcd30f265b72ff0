// Stand-in for com.xiaomi.gamecenter.appjoint.OnInitProcessListener, part of the Xiaomi game-center
// SDK (vendor) that no registry serves: told how the SDK set-up ended.
package com.xiaomi.gamecenter.appjoint;

public interface OnInitProcessListener {
    void finishInitProcess(int code, String message);
}
