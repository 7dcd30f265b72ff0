// Stand-in for the CC component bus library (com.billy.android:cc): CCResult's factories under
// the short names that some callers use.
package com.billy.cc.core.component;

public final class u2be_2 {
    private u2be_2() {
    }

    public static CCResult ᴵᴵ(Object value) {
        return CCResult.successWithNoKey(value);
    }

    public static CCResult ʿ(String message) {
        return CCResult.error(message);
    }
}
