// Stand-in for com.xiaomi.gamecenter.appjoint.entry.ScreenOrientation, part of the Xiaomi
// game-center SDK (vendor) that no registry serves: the app's screen orientation.
package com.xiaomi.gamecenter.appjoint.entry;

public enum ScreenOrientation {
    vertical, horizontal
}
