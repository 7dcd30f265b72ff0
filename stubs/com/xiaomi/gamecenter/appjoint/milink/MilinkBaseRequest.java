// Stand-in for com.xiaomi.gamecenter.appjoint.milink.MilinkBaseRequest, part of the Xiaomi
// game-center SDK (vendor) that no registry serves: the base of the MiLink requests. The MiLink
// service is not rebuilt and no fixed address is ever called: sendRequest sends nothing and gives no
// reply (null), which the callers take as a failed request.
package com.xiaomi.gamecenter.appjoint.milink;

import android.content.Context;

import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.protocol.MessageMethod;
import com.xiaomi.gamecenter.appjoint.protocol.encipher.MilinkLoginEncipher;

public abstract class MilinkBaseRequest {
    protected final Context context;
    protected final String methodName;
    protected final MiAppEntry appEntry;
    protected GeneratedMessageV3 request;
    protected MilinkLoginEncipher encipher;
    protected int retCode;
    protected MessageMethod method;

    protected MilinkBaseRequest(Context context, String methodName, MiAppEntry appEntry) {
        this.context = context;
        this.methodName = methodName;
        this.appEntry = appEntry;
    }

    public abstract GeneratedMessageV3 parseResponse(byte[] data) throws InvalidProtocolBufferException;

    public abstract GeneratedMessageV3 parseHttpResponse(byte[] data);

    public abstract void initEncipher();

    public abstract String getMethodName();

    public abstract boolean isSecure();

    public abstract String getHttpParams();

    public int getRetCode() { return retCode; }

    public GeneratedMessageV3 sendRequest() { return null; }
}
