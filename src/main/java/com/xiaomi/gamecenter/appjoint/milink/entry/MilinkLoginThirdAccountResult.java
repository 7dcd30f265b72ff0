/*
 * Converts a third-party account login JSON reply into an AccountProto.LoginRsp carrying the
 * return code, uuid, st, nickname and headimgurl.
 */
package com.xiaomi.gamecenter.appjoint.milink.entry;

import com.google.protobuf.GeneratedMessageV3;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.AccountProto;

public class MilinkLoginThirdAccountResult extends MilinkBaseResult {

    private long uuid;
    private String st;
    private String nickname;
    private String headimgurl;

    public MilinkLoginThirdAccountResult(JSONObject json) {
        if (null == json) {
            return;
        }
        // Here the return code is read from the "code" key, not from "retCode" as in the other
        // results. A reply that carries only retCode therefore parses to 0.
        retCode = json.optInt("code");
        uuid = json.optLong("uuid");
        st = json.optString("st");
        nickname = json.optString("nickname");
        headimgurl = json.optString("headimgurl");
    }

    @Override
    public final GeneratedMessageV3 toMessage() {
        AccountProto.LoginRsp.Builder builder = AccountProto.LoginRsp.newBuilder();
        builder.setRetCode(retCode);
        builder.setUuid(uuid);
        // The st value is sent in the response's serviceToken field.
        builder.setServiceToken(st);
        builder.setNickname(nickname);
        builder.setHeadimgurl(headimgurl);
        return builder.build();
    }

    public static MilinkLoginThirdAccountResult fromJson(JSONObject json) {
        return new MilinkLoginThirdAccountResult(json);
    }
}
