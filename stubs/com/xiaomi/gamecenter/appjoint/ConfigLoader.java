// Stand-in for com.xiaomi.gamecenter.appjoint.ConfigLoader, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: no SDK configuration file is read.
package com.xiaomi.gamecenter.appjoint;

import android.content.Context;

import java.io.File;

public class ConfigLoader {
    public static void load(Context context, File file) { }
}
