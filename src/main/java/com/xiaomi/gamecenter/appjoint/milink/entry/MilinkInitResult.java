/*
 * Parses the return code and validateResult flag of an SDK init reply from JSON. It exposes them
 * as an InitProto.AppUnionSdkInitRsp, both under its own type and as a generic message.
 */
package com.xiaomi.gamecenter.appjoint.milink.entry;

import com.google.protobuf.GeneratedMessageV3;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.InitProto;

public class MilinkInitResult extends MilinkBaseResult {

    private boolean validateResult;

    public MilinkInitResult(JSONObject json) {
        if (null == json) {
            return;
        }
        retCode = json.optInt("retCode");
        // optBoolean yields false when the key is absent.
        validateResult = json.optBoolean("validateResult");
    }

    @Override
    public final GeneratedMessageV3 toMessage() {
        // Delegates to toInitRsp, so callers that need the concrete type get the same message.
        return toInitRsp();
    }

    public final InitProto.AppUnionSdkInitRsp toInitRsp() {
        InitProto.AppUnionSdkInitRsp.Builder builder = InitProto.AppUnionSdkInitRsp.newBuilder();
        builder.setRetCode(retCode);
        builder.setValidateResult(validateResult);
        return builder.build();
    }

    public static MilinkInitResult fromJson(JSONObject json) {
        return new MilinkInitResult(json);
    }
}
