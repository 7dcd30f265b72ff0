// Stand-in for the MiLink SDK's key-value store interface (com.mi.milink.kv.MiLinkKVStore), which no
// registry serves: the SharedPreferences shape with the byte/Parcelable members its implementation adds.
package com.mi.milink.kv;

import android.content.SharedPreferences;
import android.os.Parcelable;

import java.util.Set;

public interface MiLinkKVStore extends SharedPreferences {

    byte[] getBytes(String key, byte[] defValue);

    <T> T getParcelable(String key, Parcelable.Creator<T> creator, T defValue);

    @Override
    Editor edit();

    void setLogger(Logger logger);

    interface Editor extends SharedPreferences.Editor {
        Editor putBytes(String key, byte[] value);

        Editor putParcelable(String key, Parcelable value);

        @Override
        Editor putString(String key, String value);

        @Override
        Editor putStringSet(String key, Set<String> values);

        @Override
        Editor putInt(String key, int value);

        @Override
        Editor putLong(String key, long value);

        @Override
        Editor putFloat(String key, float value);

        @Override
        Editor putBoolean(String key, boolean value);

        @Override
        Editor remove(String key);

        @Override
        Editor clear();
    }

    interface Logger {
        void e(String tag, String msg);

        void w(String tag, String msg);
    }

    interface Encoder {
        String encode(String value);

        String decode(String value);
    }
}
