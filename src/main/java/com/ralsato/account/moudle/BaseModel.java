package com.ralsato.account.moudle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Envelope of every account-server answer: code 0 is success, msg carries the server's text.
 * Parcelable, as the models built on it are (several with @Parcelize).
 */
public class BaseModel implements Parcelable {
    public int code;
    public String msg;

    public BaseModel() {
    }

    protected BaseModel(Parcel in) {
        code = in.readInt();
        msg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseModel> CREATOR = new Creator<BaseModel>() {
        @Override
        public BaseModel createFromParcel(Parcel in) {
            return new BaseModel(in);
        }

        @Override
        public BaseModel[] newArray(int size) {
            return new BaseModel[size];
        }
    };
}
