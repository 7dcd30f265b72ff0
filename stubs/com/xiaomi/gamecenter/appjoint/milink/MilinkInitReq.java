// Stand-in for com.xiaomi.gamecenter.appjoint.milink.MilinkInitReq, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: the MiLink SDK init request. MiLink is not rebuilt, so it is never
// sent (sendRequest gives null).
package com.xiaomi.gamecenter.appjoint.milink;

import android.content.Context;

import com.google.protobuf.GeneratedMessageV3;
import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;

public class MilinkInitReq extends MilinkBaseRequest {
    public MilinkInitReq(Context context, MiAppEntry appEntry) {
        super(context, "SDK init", appEntry);
    }

    @Override public GeneratedMessageV3 parseResponse(byte[] data) { return null; }
    @Override public GeneratedMessageV3 parseHttpResponse(byte[] data) { return null; }
    @Override public void initEncipher() { }
    @Override public String getMethodName() { return methodName; }
    @Override public boolean isSecure() { return false; }
    @Override public String getHttpParams() { return null; }
}
