// Stand-in for com.xiaomi.gamecenter.appjoint.milink.ParamSerializer, part of the Xiaomi game-center
// SDK (vendor) that no registry serves: request fields as a JSON object text.
package com.xiaomi.gamecenter.appjoint.milink;

import com.google.protobuf.Descriptors;

import org.json.JSONObject;

import java.util.Map;

final class ParamSerializer {
    static String serialize(Map<Descriptors.FieldDescriptor, Object> fields) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<Descriptors.FieldDescriptor, Object> e : fields.entrySet()) {
                json.put(e.getKey().getName(), String.valueOf(e.getValue()));
            }
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
