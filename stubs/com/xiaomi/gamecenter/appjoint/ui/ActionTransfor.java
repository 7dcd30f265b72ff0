// Stand-in for com.xiaomi.gamecenter.appjoint.ui.ActionTransfor, part of the Xiaomi game-center SDK
// (vendor) that no registry serves. Xiaomi sign-in is not rebuilt: every transfer is refused, and
// the refusal is delivered later on the main thread, as the SDK screen would answer.
package com.xiaomi.gamecenter.appjoint.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class ActionTransfor {
    /** The result code of a refused transfer. */
    public static final int REFUSED = -18006;

    public static void transfer(Activity activity, String key, DataAction action, ActionTransferCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DataAction result = new DataAction();
            result.resultCode = REFUSED;
            callback.onAction(result);
        });
    }

    public interface ActionTransferCallback {
        void onAction(DataAction action);
    }

    public static class DataAction {
        public final Bundle extras = new Bundle();
        public int resultCode;

        public void copyFrom(DataAction other) {
            resultCode = other.resultCode;
            extras.putAll(other.extras);
        }
    }
}
