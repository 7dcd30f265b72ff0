// Stand-in for com.xiaomi.gamecenter.appjoint.ui.MiClassKey, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: the names of the SDK screens that ActionTransfor opens.
package com.xiaomi.gamecenter.appjoint.ui;

public class MiClassKey {
    public static final String LOGIN = "login";
}
