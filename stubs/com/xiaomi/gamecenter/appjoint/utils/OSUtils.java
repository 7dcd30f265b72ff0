// Stand-in for com.xiaomi.gamecenter.appjoint.utils.OSUtils, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: the ROM is not identified.
package com.xiaomi.gamecenter.appjoint.utils;

public class OSUtils {
    public static ROM getRom() { return ROM.Other; }

    public enum ROM {
        Other;

        public int getBaseVersion() { return -1; }
        public String getVersion() { return null; }
    }
}
