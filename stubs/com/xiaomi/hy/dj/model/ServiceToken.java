// Stand-in for com.xiaomi.hy.dj.model.ServiceToken, part of the Xiaomi HyDJ pay library (vendor)
// that no registry serves: the signed-in user's token fields.
package com.xiaomi.hy.dj.model;

public class ServiceToken {
    private String uid;
    private String session;
    private String openId;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getSession() { return session; }
    public void setSession(String session) { this.session = session; }
    public String getOpenId() { return openId; }
    public void setOpenId(String openId) { this.openId = openId; }
}
