// Stand-in for com.xiaomi.gamecenter.appjoint.utils.RoundTransform, part of the Xiaomi game-center
// SDK (vendor) that no registry serves: a rounded-corner image transform for Duck (not applied).
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;

public class RoundTransform {
    public RoundTransform(Context context) { }
}
