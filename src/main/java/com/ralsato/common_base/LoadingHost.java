/*
 * Contract for screens that show a loading indicator and messages and can dismiss the indicator.
 * It also has static helpers that emulate Kotlin default arguments for the three loading methods.
 * Each helper rejects a non-null superMarker and otherwise forwards to the host. DefaultImpls
 * forwards to the same static helpers.
 */
package com.ralsato.common_base;

import androidx.annotation.StringRes;

import org.jetbrains.annotations.NotNull;

public interface LoadingHost {

    // Kotlin default arguments: cancel falls back to true when its mask bit is set
    static void showLoadingMessageDefault(LoadingHost host, String msg, boolean cancel, int mask, Object superMarker) {
        if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showLoad");
        }
        // Bit 2 is used because cancel is the second parameter of showLoadingMessage, so
        // showLoadingMessageDefault(host, "Saving", false, 2, null) calls
        // showLoadingMessage("Saving", true).
        host.showLoadingMessage(msg, (mask & 2) != 0 ? true : cancel);
    }

    static void showLoadingDefault(LoadingHost host, boolean cancel, int mask, Object superMarker) {
        if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showLoad");
        }
        // Bit 1 is used because cancel is the only parameter of showLoading; a mask of 0 passes
        // the caller's value unchanged.
        host.showLoading((mask & 1) != 0 ? true : cancel);
    }

    static void showLoadingResDefault(LoadingHost host, int msgRes, boolean cancel, int mask, Object superMarker) {
        if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showLoad");
        }
        host.showLoadingRes(msgRes, (mask & 2) != 0 ? true : cancel);
    }

    void showLoading(boolean cancel);

    void dismissLoading();

    void showMessage(@NotNull String msg);

    void showMessageRes(@StringRes int msgRes);

    void showLoadingRes(@StringRes int msgRes, boolean cancel);

    void showLoadingMessage(@NotNull String msg, boolean cancel);

    final class DefaultImpls {
        public static void showLoadingResDefault(LoadingHost host, int msgRes, boolean cancel, int mask, Object superMarker) {
            LoadingHost.showLoadingResDefault(host, msgRes, cancel, mask, superMarker);
        }

        public static void showLoadingMessageDefault(LoadingHost host, String msg, boolean cancel, int mask, Object superMarker) {
            LoadingHost.showLoadingMessageDefault(host, msg, cancel, mask, superMarker);
        }

        public static void showLoadingDefault(LoadingHost host, boolean cancel, int mask, Object superMarker) {
            LoadingHost.showLoadingDefault(host, cancel, mask, superMarker);
        }
    }
}
