// Stand-in for com.xiaomi.gamecenter.appjoint.protocol.GameLastLoginInfo, part of the Xiaomi
// game-center SDK (vendor) that no registry serves: the last login account from a MiLink reply.
package com.xiaomi.gamecenter.appjoint.protocol;

import org.xiaomi.gamecenter.milink.msg.LoginProto;

public class GameLastLoginInfo {
    private final LoginProto.GetLoginAppAccountRsp rsp;

    public GameLastLoginInfo(LoginProto.GetLoginAppAccountRsp rsp) { this.rsp = rsp; }

    public long getAppAccountId() { return rsp.getAppAccountId(); }
}
