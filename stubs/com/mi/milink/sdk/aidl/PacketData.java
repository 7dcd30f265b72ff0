// Stand-in for com.mi.milink.sdk.aidl.PacketData, part of the MiLink SDK (vendor) that no registry
// serves: a MiLink packet (command and data) that crosses the IPC boundary.
package com.mi.milink.sdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class PacketData implements Parcelable {
    private String command;
    private byte[] data;

    public PacketData() { }

    protected PacketData(Parcel in) {
        command = in.readString();
        data = in.createByteArray();
    }

    public String getCommand() { return command; }
    public void setCommand(String command) { this.command = command; }
    public byte[] getData() { return data; }
    public void setData(byte[] data) { this.data = data; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(command);
        dest.writeByteArray(data);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<PacketData> CREATOR = new Creator<PacketData>() {
        @Override public PacketData createFromParcel(Parcel in) { return new PacketData(in); }
        @Override public PacketData[] newArray(int size) { return new PacketData[size]; }
    };
}
