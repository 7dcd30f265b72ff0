// Stand-in for com.mi.milink.sdk.data.LoginStatus, part of the MiLink SDK (vendor) that no registry
// serves: the MiLink login state that crosses the IPC boundary.
package com.mi.milink.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

public enum LoginStatus implements Parcelable {
    NOT_LOGIN, LOGINING, LOGINED;

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeInt(ordinal()); }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<LoginStatus> CREATOR = new Creator<LoginStatus>() {
        @Override public LoginStatus createFromParcel(Parcel in) { return values()[in.readInt()]; }
        @Override public LoginStatus[] newArray(int size) { return new LoginStatus[size]; }
    };
}
