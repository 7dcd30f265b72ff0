/*
 * Receives the NetworkKit initialization result and, only on success, initializes the SdkAbility
 * singleton; both outcomes are logged.
 */
package com.huawei.hms.videoeditor.sdk.effects;

import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

final class NetworkInitCallback extends NetworkKit.Callback {
        public NetworkInitCallback() {
        }

        @Override
        public void onResult(boolean init) {
            if (init) {
                // Runs before the success log, so an exception from init skips that log.
                SdkAbility.getInstance().init();
                SmartLog.i("HVIAbilitySDK", "Networkkit init success");
            } else {
                SmartLog.i("HVIAbilitySDK", " Networkkit init failed");
            }
        }
    }
