/*
 * Defines the HomeEffect type, whose values here all sit under the HomeAction subinterface. Four
 * actions carry no data and are singletons reached through INSTANCE. SetReminder alone holds a
 * value, an enabled flag, and compares, hashes and copies by it. Code handling these can match
 * data-free actions by type and read SetReminder's flag through the field, getEnabled or
 * component1.
 */
package com.ralsato.knockout.newMain.ui.home.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import v6.u5d9;

public interface HomeEffect {

    /**
     * Subinterface grouping the actions below; each one implements it rather than HomeEffect
     * directly.
     */
    public interface HomeAction extends HomeEffect {

        /**
         * A $stable of 0 together with StabilityInferred marks the class as stable for Compose, so
         * passing it to composables does not defeat skipping.
         */
        @StabilityInferred(parameters = 1)
        final class ReceiveAward implements HomeAction {
            public static final int $stable = 0;
            @org.jetbrains.annotations.NotNull
            public static final ReceiveAward INSTANCE = new ReceiveAward();

            /**
             * Accepts identity or any ReceiveAward, since the implicit public constructor allows
             * instances other than INSTANCE.
             */
            @Override
            public boolean equals(@u5d9 Object other) {
                return this == other || other instanceof ReceiveAward;
            }

            /**
             * All ReceiveAward objects are equal, so one fixed constant keeps hashCode consistent
             * with equals.
             */
            @Override
            public int hashCode() {
                return 709123150;
            }

            @Override
            @org.jetbrains.annotations.NotNull
            public String toString() {
                return "ReceiveAward";
            }
        }

        /**
         * Same singleton pattern as ReceiveAward, with a hash constant that differs from those of
         * the other actions.
         */
        @StabilityInferred(parameters = 1)
        final class RequestLoginForSignIn implements HomeAction {
            public static final int $stable = 0;
            @org.jetbrains.annotations.NotNull
            public static final RequestLoginForSignIn INSTANCE = new RequestLoginForSignIn();

            @Override
            public boolean equals(@u5d9 Object other) {
                return this == other || other instanceof RequestLoginForSignIn;
            }

            @Override
            public int hashCode() {
                return 1326989405;
            }

            @Override
            @org.jetbrains.annotations.NotNull
            public String toString() {
                return "RequestLoginForSignIn";
            }
        }

        /**
         * Data-free singleton that equals any other RefreshReminder and prints its class name
         * alone.
         */
        @StabilityInferred(parameters = 1)
        final class RefreshReminder implements HomeAction {
            public static final int $stable = 0;
            @org.jetbrains.annotations.NotNull
            public static final RefreshReminder INSTANCE = new RefreshReminder();

            @Override
            public boolean equals(@u5d9 Object other) {
                return this == other || other instanceof RefreshReminder;
            }

            @Override
            public int hashCode() {
                return -1495042855;
            }

            @Override
            @org.jetbrains.annotations.NotNull
            public String toString() {
                return "RefreshReminder";
            }
        }

        /**
         * The only action with state: an enabled flag set once in the constructor and never
         * changed.
         */
        @StabilityInferred(parameters = 1)
        final class SetReminder implements HomeAction {
            public static final int $stable = 0;
            public final boolean enabled;

            public SetReminder(boolean enabled) {
                this.enabled = enabled;
            }

            /**
             * Supports copy with defaults: bit 0 of mask set means enabled was omitted. So
             * SetReminder(true) with mask 1 copies to SetReminder(true) whatever was passed, and
             * mask 0 uses the argument.
             */
            public static SetReminder copy$default(SetReminder action, boolean enabled, int mask, Object marker) {
                return action.copy((mask & 1) != 0 ? action.enabled : enabled);
            }

            /**
             * Equal only to another SetReminder with the same flag; a HomeEvent carrying the same
             * boolean fails the instanceof test.
             */
            @Override
            public boolean equals(@u5d9 Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof SetReminder)) {
                    return false;
                } else {
                    return this.enabled == ((SetReminder) other).enabled;
                }
            }

            /**
             * Boolean.hashCode yields 1231 for true and 1237 for false, so equal actions hash
             * alike.
             */
            @Override
            public int hashCode() {
                return Boolean.hashCode(this.enabled);
            }

            @Override
            @org.jetbrains.annotations.NotNull
            public String toString() {
                return "SetReminder(enabled=" + this.enabled + ")";
            }

            public final boolean component1() {
                return this.enabled;
            }

            @org.jetbrains.annotations.NotNull
            public final SetReminder copy(boolean enabled) {
                return new SetReminder(enabled);
            }

            public final boolean getEnabled() {
                return this.enabled;
            }
        }

        /**
         * Data-free singleton that follows the ReceiveAward pattern.
         */
        @StabilityInferred(parameters = 1)
        final class ShowOpenReminderDialog implements HomeAction {
            public static final int $stable = 0;
            @org.jetbrains.annotations.NotNull
            public static final ShowOpenReminderDialog INSTANCE = new ShowOpenReminderDialog();

            @Override
            public boolean equals(@u5d9 Object other) {
                return this == other || other instanceof ShowOpenReminderDialog;
            }

            @Override
            public int hashCode() {
                return 1601834293;
            }

            @Override
            @org.jetbrains.annotations.NotNull
            public String toString() {
                return "ShowOpenReminderDialog";
            }
        }
    }
}
