/*
 * Defines the values of the HomeEvent type. OnPageResume, InitHotTemplate, OnBannerRetryClick and
 * OnSignInClick carry no data and are singletons whose equals accepts any instance of the same
 * class. OnOrientationChanged, OnSignInReminderDialogResult and OnSignInRemindSwitchChange each
 * wrap one boolean and compare, hash and copy by that value. Code handling an event can match on
 * its type and, for the three data events, read the flag through the field, the getter or
 * component1.
 */
package com.ralsato.knockout.newMain.ui.home.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import v6.u5d9;

public interface HomeEvent {

    /**
     * A marker with no fields. A $stable of 0 tells Compose the class is stable, so composables
     * receiving it can be skipped when it is unchanged.
     */
    @StabilityInferred(parameters = 1)
    final class OnPageResume implements HomeEvent {
        public static final int $stable = 0;
        @org.jetbrains.annotations.NotNull
        public static final OnPageResume INSTANCE = new OnPageResume();

        /**
         * Besides identity, any other OnPageResume counts as equal, because the implicit public
         * constructor lets more than one instance exist.
         */
        @Override
        public boolean equals(@u5d9 Object other) {
            return this == other || other instanceof OnPageResume;
        }

        /**
         * Every OnPageResume equals every other, so one fixed constant satisfies the equals and
         * hashCode contract.
         */
        @Override
        public int hashCode() {
            return 1844367118;
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public String toString() {
            return "OnPageResume";
        }
    }

    /**
     * Data-free singleton like OnPageResume, with its own hash constant.
     */
    @StabilityInferred(parameters = 1)
    final class InitHotTemplate implements HomeEvent {
        public static final int $stable = 0;
        @org.jetbrains.annotations.NotNull
        public static final InitHotTemplate INSTANCE = new InitHotTemplate();

        @Override
        public boolean equals(@u5d9 Object other) {
            return this == other || other instanceof InitHotTemplate;
        }

        @Override
        public int hashCode() {
            return 529010596;
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public String toString() {
            return "InitHotTemplate";
        }
    }

    /**
     * Another data-free singleton: any two instances are equal and print as OnBannerRetryClick.
     */
    @StabilityInferred(parameters = 1)
    final class OnBannerRetryClick implements HomeEvent {
        public static final int $stable = 0;
        @org.jetbrains.annotations.NotNull
        public static final OnBannerRetryClick INSTANCE = new OnBannerRetryClick();

        @Override
        public boolean equals(@u5d9 Object other) {
            return this == other || other instanceof OnBannerRetryClick;
        }

        @Override
        public int hashCode() {
            return -991645186;
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public String toString() {
            return "OnBannerRetryClick";
        }
    }

    /**
     * Carries the orientation flag, the same kind of boolean that bannerPlacementFor takes, where
     * true picks HOME_MAIN.
     */
    @StabilityInferred(parameters = 1)
    final class OnOrientationChanged implements HomeEvent {
        public static final int $stable = 0;
        public final boolean isPortrait;

        public OnOrientationChanged(boolean isPortrait) {
            this.isPortrait = isPortrait;
        }

        /**
         * Backs copy with an omitted argument. When bit 0 of mask is set, the existing isPortrait
         * is kept; otherwise the passed value is used. For example, an event holding true with
         * mask 1 yields a copy holding true even if false was passed.
         */
        public static OnOrientationChanged copy$default(OnOrientationChanged event, boolean isPortrait, int mask, Object marker) {
            return event.copy((mask & 1) != 0 ? event.isPortrait : isPortrait);
        }

        /**
         * Equality depends on isPortrait alone, so OnOrientationChanged(true) equals any other
         * instance built with true.
         */
        @Override
        public boolean equals(@u5d9 Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof OnOrientationChanged)) {
                return false;
            } else {
                return this.isPortrait == ((OnOrientationChanged) other).isPortrait;
            }
        }

        /**
         * Hashes the same flag that equals compares, so equal events share a hash.
         */
        @Override
        public int hashCode() {
            return Boolean.hashCode(this.isPortrait);
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public String toString() {
            return "OnOrientationChanged(isPortrait=" + this.isPortrait + ")";
        }

        public final boolean component1() {
            return this.isPortrait;
        }

        @org.jetbrains.annotations.NotNull
        public final OnOrientationChanged copy(boolean isPortrait) {
            return new OnOrientationChanged(isPortrait);
        }

        /**
         * The public field and this same-named method both return the one flag.
         */
        public final boolean isPortrait() {
            return this.isPortrait;
        }
    }

    /**
     * Data-free singleton; its equals, hashCode and toString follow the same pattern as the other
     * marker events.
     */
    @StabilityInferred(parameters = 1)
    final class OnSignInClick implements HomeEvent {
        public static final int $stable = 0;
        @org.jetbrains.annotations.NotNull
        public static final OnSignInClick INSTANCE = new OnSignInClick();

        @Override
        public boolean equals(@u5d9 Object other) {
            return this == other || other instanceof OnSignInClick;
        }

        @Override
        public int hashCode() {
            return -2006302284;
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public String toString() {
            return "OnSignInClick";
        }
    }

    /**
     * Wraps one enabled flag; two results are equal when their flags match.
     */
    @StabilityInferred(parameters = 1)
    final class OnSignInReminderDialogResult implements HomeEvent {
        public static final int $stable = 0;
        public final boolean enabled;

        public OnSignInReminderDialogResult(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Follows the same mask rule as the other copy helpers: mask 1 keeps event.enabled, and
         * mask 0 takes the argument.
         */
        public static OnSignInReminderDialogResult copy$default(OnSignInReminderDialogResult event, boolean enabled, int mask, Object marker) {
            return event.copy((mask & 1) != 0 ? event.enabled : enabled);
        }

        /**
         * Only an OnSignInReminderDialogResult with the same enabled value is equal. An
         * OnSignInRemindSwitchChange with the same flag is not, because the instanceof check
         * rejects other types.
         */
        @Override
        public boolean equals(@u5d9 Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof OnSignInReminderDialogResult)) {
                return false;
            } else {
                return this.enabled == ((OnSignInReminderDialogResult) other).enabled;
            }
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(this.enabled);
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public String toString() {
            return "OnSignInReminderDialogResult(enabled=" + this.enabled + ")";
        }

        public final boolean component1() {
            return this.enabled;
        }

        @org.jetbrains.annotations.NotNull
        public final OnSignInReminderDialogResult copy(boolean enabled) {
            return new OnSignInReminderDialogResult(enabled);
        }

        public final boolean getEnabled() {
            return this.enabled;
        }
    }

    /**
     * Built the same way as OnSignInReminderDialogResult but a separate type, so handlers can tell
     * the two apart even when the flags agree.
     */
    @StabilityInferred(parameters = 1)
    final class OnSignInRemindSwitchChange implements HomeEvent {
        public static final int $stable = 0;
        public final boolean enabled;

        public OnSignInRemindSwitchChange(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Keeps event.enabled when bit 0 of mask is set; otherwise copies with the given value.
         */
        public static OnSignInRemindSwitchChange copy$default(OnSignInRemindSwitchChange event, boolean enabled, int mask, Object marker) {
            return event.copy((mask & 1) != 0 ? event.enabled : enabled);
        }

        @Override
        public boolean equals(@u5d9 Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof OnSignInRemindSwitchChange)) {
                return false;
            } else {
                return this.enabled == ((OnSignInRemindSwitchChange) other).enabled;
            }
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(this.enabled);
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public String toString() {
            return "OnSignInRemindSwitchChange(enabled=" + this.enabled + ")";
        }

        public final boolean component1() {
            return this.enabled;
        }

        @org.jetbrains.annotations.NotNull
        public final OnSignInRemindSwitchChange copy(boolean enabled) {
            return new OnSignInRemindSwitchChange(enabled);
        }

        public final boolean getEnabled() {
            return this.enabled;
        }
    }
}
