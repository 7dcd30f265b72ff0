// Stand-in for com.xiaomi.gamecenter.appjoint.MilinkInitCallback, part of the Xiaomi game-center SDK
// (vendor) that the first commit lacks and no registry serves: the MiLink start-up callback, which
// never fires, as MiLink is not started.
package com.xiaomi.gamecenter.appjoint;

final class MilinkInitCallback {
    private final MiCommplatform commplatform;

    MilinkInitCallback(MiCommplatform commplatform) {
        this.commplatform = commplatform;
    }
}
