// Stand-in for com.mi.milink.sdk.exception.ResponseException, part of the MiLink SDK (vendor) that no
// registry serves: a failed MiLink call (code and message) that crosses the IPC boundary.
package com.mi.milink.sdk.exception;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseException extends Exception implements Parcelable {
    private final int errorCode;

    public ResponseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(getMessage());
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<ResponseException> CREATOR = new Creator<ResponseException>() {
        @Override public ResponseException createFromParcel(Parcel in) { return new ResponseException(in.readInt(), in.readString()); }
        @Override public ResponseException[] newArray(int size) { return new ResponseException[size]; }
    };
}
