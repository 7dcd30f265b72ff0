// Stand-in for com.xiaomi.gamecenter.appjoint.pay.SDKConfig, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: the SDK's switches, all off.
package com.xiaomi.gamecenter.appjoint.pay;

public class SDKConfig {
    public static boolean debug;
    public static boolean isTestEnv;
    public static boolean isTestEnvironment;
    public static boolean isTestMode;
    public static boolean useTestServer;
}
