/*
 * Extends the envelope with an optional membership payload. The payload is parcelled after code
 * and msg, so the read side must consume the fields in exactly the order they are written. For
 * example, data with isVip true and isFVip false writes, after the base fields, 1, 1, 0.
 */
package com.ralsato.account.moudle;

import android.os.Parcel;

/** Membership state answer; kept in the user store (MMKV) as a Parcelable. */
public class StatusModel extends BaseModel {
    public DataBean data;

    public StatusModel() {
    }

    protected StatusModel(Parcel in) {
        super(in);
        // A leading 1 or 0 says whether data follows; on 0, data stays null after unparcelling.
        if (in.readInt() != 0) {
            data = new DataBean();
            data.isVip = in.readInt() != 0;
            data.isFVip = in.readInt() != 0;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(data != null ? 1 : 0);
        if (data != null) {
            // Booleans are written as 1 or 0 ints, and isVip comes before isFVip on both the write
            // and read sides.
            dest.writeInt(data.isVip ? 1 : 0);
            dest.writeInt(data.isFVip ? 1 : 0);
        }
    }

    public static final Creator<StatusModel> CREATOR = new Creator<StatusModel>() {
        @Override
        public StatusModel createFromParcel(Parcel in) {
            return new StatusModel(in);
        }

        @Override
        public StatusModel[] newArray(int size) {
            return new StatusModel[size];
        }
    };

    public static class DataBean {
        public boolean isVip;
        public boolean isFVip;
    }
}
