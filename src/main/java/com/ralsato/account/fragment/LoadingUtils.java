package com.ralsato.account.fragment;

/** LoginFragment's name for the app-wide loading dialog: events.LoadingUtils (Global), not the fragment's own. */
final class LoadingUtils {
    private LoadingUtils() {
    }

    static final class Global {
        private Global() {
        }

        static void showLoad() {
            events.LoadingUtils.INSTANCE.showLoad();
        }

        static void hideLoad() {
            events.LoadingUtils.INSTANCE.hideLoad();
        }
    }
}
