/*
 * Reads an app-account JSON reply and rebuilds it as a LoginProto.GetLoginAppAccountRsp when
 * toMessage is called. The reply holds a return code, account id, nickname, session, last login
 * time and unionId.
 */
package com.xiaomi.gamecenter.appjoint.milink.entry;

import com.google.protobuf.GeneratedMessageV3;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.LoginProto;

public class MilinkGetAppAccountResult extends MilinkBaseResult {

    private long appAccountId;
    private String nickName;
    private long lastLoginTime;
    private String session;
    private String unionId;

    /**
     * Absent keys become 0 or an empty string through the org.json opt methods. A null json skips
     * parsing, so retCode stays 0 and the strings stay null.
     */
    public MilinkGetAppAccountResult(JSONObject json) {
        if (null == json) {
            return;
        }
        retCode = json.optInt("retCode");
        appAccountId = json.optLong("appAccountId");
        nickName = json.optString("nickName");
        session = json.optString("session");
        lastLoginTime = json.optLong("lastLoginTime");
        unionId = json.optString("unionId");
    }

    @Override
    public final GeneratedMessageV3 toMessage() {
        LoginProto.GetLoginAppAccountRsp.Builder builder = LoginProto.GetLoginAppAccountRsp.newBuilder();
        builder.setRetCode(retCode);
        builder.setAppAccountId(appAccountId);
        builder.setNickName(nickName);
        builder.setSession(session);
        builder.setLastLoginTime(lastLoginTime);
        builder.setUnionId(unionId);
        return builder.build();
    }

    /**
     * Null input is passed straight to the constructor, so this returns an object, not null.
     */
    public static MilinkGetAppAccountResult fromJson(JSONObject json) {
        return new MilinkGetAppAccountResult(json);
    }

}
