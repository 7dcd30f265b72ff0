/*
 * Holds a return code and a service token parsed from JSON and turns them into a
 * LoginProto.GetServiceTokenRsp.
 */
package com.xiaomi.gamecenter.appjoint.milink.entry;

import com.google.protobuf.GeneratedMessageV3;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.LoginProto;

public class MilinkGetServiceTokenResult extends MilinkBaseResult {

    private String serviceToken;

    /**
     * A missing serviceToken key gives an empty string. A null json skips parsing, which leaves
     * the token null and retCode 0.
     */
    public MilinkGetServiceTokenResult(JSONObject json) {
        if (null == json) {
            return;
        }
        retCode = json.optInt("retCode");
        serviceToken = json.optString("serviceToken");
    }

    @Override
    public final GeneratedMessageV3 toMessage() {
        LoginProto.GetServiceTokenRsp.Builder builder = LoginProto.GetServiceTokenRsp.newBuilder();
        builder.setRetCode(retCode);
        builder.setServiceToken(serviceToken);
        return builder.build();
    }

    public static MilinkGetServiceTokenResult fromJson(JSONObject json) {
        return new MilinkGetServiceTokenResult(json);
    }
}
