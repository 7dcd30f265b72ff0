// Stand-in for com.xiaomi.gamecenter.appjoint.bean.MiResult, part of the Xiaomi game-center SDK
// (vendor) that no registry serves: a server result code and message.
package com.xiaomi.gamecenter.appjoint.bean;

public class MiResult {
    private final int code;
    private final String message;

    public MiResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }
    public String getMessage() { return message; }
}
