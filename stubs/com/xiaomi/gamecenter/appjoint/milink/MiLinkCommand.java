// Stand-in for com.xiaomi.gamecenter.appjoint.milink.MiLinkCommand, part of the Xiaomi game-center
// SDK (vendor) that no registry serves: keeps the URLs it is given (MiLink is never reached).
package com.xiaomi.gamecenter.appjoint.milink;

public class MiLinkCommand {
    private static String urls;

    public static void registerUrls(String value) { urls = value; }
}
