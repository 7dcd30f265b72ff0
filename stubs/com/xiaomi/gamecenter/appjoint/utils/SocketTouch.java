// Stand-in for com.xiaomi.gamecenter.appjoint.utils.SocketTouch, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: no touch id.
package com.xiaomi.gamecenter.appjoint.utils;

public class SocketTouch {
    public static String getTouchId() { return ""; }
}
