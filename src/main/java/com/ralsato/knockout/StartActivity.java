/*
 * Activity that stays open until the shared start-activity-finish event fires, then finishes
 * itself regardless of the event's value.
 */
package com.ralsato.knockout;

import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.LogUtils;

import me.yokeyword.fragmentation.SupportActivity;

import app.events.UiEvents;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class StartActivity extends SupportActivity {
    public static final int stabilityBits = 8;

    /**
     * The Boolean is ignored: true, false or null all finish the activity.
     */
    public static final void finishOnObserve(StartActivity startActivity, Boolean bool) {
        startActivity.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Logs at error level on every creation, including recreation after a configuration
        // change.
        LogUtils.e("StartActivityStartActivityStartActivityStartActivity");
        final StartActivity startActivity = this;
        // Observing with the activity as lifecycle owner delivers events only while the activity
        // is active and drops the observer on destroy.
        UiEvents.getStartActivityFinish().observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                StartActivity.finishOnObserve(startActivity, (Boolean) obj);
            }
        });
    }
}
