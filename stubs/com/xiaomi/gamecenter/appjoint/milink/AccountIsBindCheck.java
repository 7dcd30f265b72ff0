// Stand-in for com.xiaomi.gamecenter.appjoint.milink.AccountIsBindCheck, part of the Xiaomi
// game-center SDK (vendor) that no registry serves. The bind check asks the MiLink service, which is
// not rebuilt: the account counts as not bound, told later on the main thread.
package com.xiaomi.gamecenter.appjoint.milink;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;

public class AccountIsBindCheck {
    public interface Callback {
        void onResult(boolean bound);
    }

    public AccountIsBindCheck(Activity activity, Callback callback, MiAppEntry entry) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(false));
    }
}
