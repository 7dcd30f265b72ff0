// Stand-in for com.xiaomi.gamecenter.appjoint.protocol.MessageMethod, part of the Xiaomi game-center SDK (vendor) that no registry serves:
// only the members that the project calls.
package com.xiaomi.gamecenter.appjoint.protocol;

public enum MessageMethod {
    POST
}
