// Stand-in for com.xiaomi.gamecenter.appjoint.log.NetworkSuccessStatus, part of the Xiaomi
// game-center SDK (vendor) that no registry serves: how an upload ended.
package com.xiaomi.gamecenter.appjoint.log;

public enum NetworkSuccessStatus {
    OK, FAILED
}
