// Stand-in for the Xiaomi game-center SDK's monitor tag record
// (com.xiaomi.gamecenter.appjoint.log.MonitorTagData), a vendor library part that no registry
// serves: a plain record read from JSON; no members are called on it.
package com.xiaomi.gamecenter.appjoint.log;

public class MonitorTagData {
}
