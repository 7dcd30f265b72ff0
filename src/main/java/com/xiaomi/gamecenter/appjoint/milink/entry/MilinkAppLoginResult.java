/*
 * Parses a login JSON reply into a return code, fuid, openId, session and unionId, and toMessage
 * copies them into a LoginProto.AnonymousLoginV2Rsp.
 */
package com.xiaomi.gamecenter.appjoint.milink.entry;

import com.google.protobuf.GeneratedMessageV3;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.LoginProto;

public class MilinkAppLoginResult extends MilinkBaseResult {

    private long fuid;
    private long openId;
    private String session;
    private String unionId;

    /**
     * Keys that are missing fall back to org.json defaults, which are 0 for numbers and an empty
     * string for text. A null json returns early, so retCode stays 0 and both strings stay null.
     */
    public MilinkAppLoginResult(JSONObject json) {
        if (null == json) {
            return;
        }
        retCode = json.optInt("retCode");
        openId = json.optLong("openId");
        session = json.optString("session");
        fuid = json.optLong("fuid");
        unionId = json.optString("unionId");
    }

    @Override
    public final GeneratedMessageV3 toMessage() {
        LoginProto.AnonymousLoginV2Rsp.Builder builder = LoginProto.AnonymousLoginV2Rsp.newBuilder();
        builder.setRetCode(retCode);
        builder.setSession(session);
        builder.setFuid(fuid);
        builder.setOpenId(openId);
        builder.setUnionId(unionId);
        return builder.build();
    }

    /**
     * Returns null for null input instead of building a result with default fields.
     */
    public static MilinkAppLoginResult fromJson(JSONObject json) {
        if (null == json) {
            return null;
        }
        return new MilinkAppLoginResult(json);
    }
}
