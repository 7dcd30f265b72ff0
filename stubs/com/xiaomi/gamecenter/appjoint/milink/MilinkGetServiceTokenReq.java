// Stand-in for com.xiaomi.gamecenter.appjoint.milink.MilinkGetServiceTokenReq, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: the MiLink service token request. MiLink is not rebuilt, so it is never
// sent (sendRequest gives null).
package com.xiaomi.gamecenter.appjoint.milink;

import android.content.Context;

import com.google.protobuf.GeneratedMessageV3;
import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;

public class MilinkGetServiceTokenReq extends MilinkBaseRequest {
    public MilinkGetServiceTokenReq(Context context, long uid, String data, MiAppEntry appEntry) {
        super(context, "service token", appEntry);
    }

    @Override public GeneratedMessageV3 parseResponse(byte[] data) { return null; }
    @Override public GeneratedMessageV3 parseHttpResponse(byte[] data) { return null; }
    @Override public void initEncipher() { }
    @Override public String getMethodName() { return methodName; }
    @Override public boolean isSecure() { return false; }
    @Override public String getHttpParams() { return null; }
}
