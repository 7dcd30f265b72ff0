// Stand-in for com.xiaomi.gamecenter.appjoint.utils.ChannelPreference, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: no first channel is kept.
package com.xiaomi.gamecenter.appjoint.utils;

import android.content.Context;

public class ChannelPreference {
    public static String getFirstChannel(Context context, String appId) { return ""; }
}
