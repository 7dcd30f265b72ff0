// Stand-in for com.xiaomi.gamecenter.appjoint.milink.MilinkGetLoginAppAccount, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: the MiLink login account request. MiLink is not rebuilt, so it is never
// sent (sendRequest gives null).
package com.xiaomi.gamecenter.appjoint.milink;

import android.content.Context;

import com.google.protobuf.GeneratedMessageV3;
import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;

public class MilinkGetLoginAppAccount extends MilinkBaseRequest {
    public MilinkGetLoginAppAccount(Context context, long uid, String data, MiAppEntry appEntry) {
        super(context, "login account", appEntry);
    }

    @Override public GeneratedMessageV3 parseResponse(byte[] data) { return null; }
    @Override public GeneratedMessageV3 parseHttpResponse(byte[] data) { return null; }
    @Override public void initEncipher() { }
    @Override public String getMethodName() { return methodName; }
    @Override public boolean isSecure() { return false; }
    @Override public String getHttpParams() { return null; }
}
