/*
 * Holds a numeric uid and four strings (session id, nickname, head image and union id), and
 * carries them across Android process boundaries as a Parcelable. CREATOR rebuilds an instance
 * through the Parcel constructor, which must read the fields in the order writeToParcel writes
 * them. getUid and writeToParcel first ask PatchProxy, and only run their own body when it reports
 * no result.
 */
package com.xiaomi.gamecenter.appjoint.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class MiAccountInfo implements Parcelable {
    /**
     * Shared by all instances and passed to each PatchProxy call as the redirect to consult.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long uid;
    private String sessionId;
    private String nickName;
    private String headImg;
    private String unionId;
    public static final Creator<MiAccountInfo> CREATOR = new Creator<MiAccountInfo>() {
        public MiAccountInfo createFromParcel(Parcel in) {
            return new MiAccountInfo(in);
        }

        // The returned array holds only null slots; the platform fills them.
        public MiAccountInfo[] newArray(int size) {
            return new MiAccountInfo[size];
        }
    };

    public MiAccountInfo() {
    }

    public MiAccountInfo(long uid, String sessionId, String nickName, String headImg) {
        // Stores an empty union id rather than null, so getUnionId returns "" for instances built
        // this way.
        this(uid, sessionId, nickName, headImg, "");
    }

    public MiAccountInfo(long uid, String sessionId, String nickName, String headImg, String unionId) {
        this.uid = uid;
        this.sessionId = sessionId;
        this.nickName = nickName;
        this.headImg = headImg;
        this.unionId = unionId;
    }

    public MiAccountInfo(Parcel in) {
        // Order must match writeToParcel: uid, sessionId, nickName, headImg, unionId; reordering
        // either side shifts values into the wrong fields.
        this.uid = in.readLong();
        this.sessionId = in.readString();
        this.nickName = in.readString();
        this.headImg = in.readString();
        this.unionId = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public String getHeadImg() {
        return this.headImg;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getUid() {
        // Hotfix hook: a loaded patch may supply the result instead
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 610, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The uid is kept as a long and turned into decimal text here, e.g. 123456 becomes
        // "123456".
        return String.valueOf(this.uid);
    }

    public String getUnionId() {
        return this.unionId;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Hotfix hook: a loaded patch may handle the call instead
        if (!PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 609, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeLong(this.uid);
            dest.writeString(this.sessionId);
            dest.writeString(this.nickName);
            dest.writeString(this.headImg);
            dest.writeString(this.unionId);
        }
    }
}
