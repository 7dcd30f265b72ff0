/*
 * Gives all JSON-parsed results a shared retCode and makes each subclass build its own protobuf
 * response.
 */
package com.xiaomi.gamecenter.appjoint.milink.entry;

import com.google.protobuf.GeneratedMessageV3;

public abstract class MilinkBaseResult {

    protected int retCode;

    public final int getRetCode() {
        return retCode;
    }

    public abstract GeneratedMessageV3 toMessage();
}
