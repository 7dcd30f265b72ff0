/*
 * Defines the events a home screen sends to its view model as a closed family of value types
 * implementing HomeEvent2. Two events carry no data and are shared as INSTANCE singletons. The
 * other two carry a category id and compare by it alone. Because equality is by value, a receiver
 * can compare or deduplicate events without caring which object it holds, and callers construct
 * the id-carrying events directly.
 */
package com.ralsato.knockout.newMain.ui.home.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HomeEvent2 {

    @StabilityInferred(parameters = 1)
    final class RefreshAllVideoTutorials implements HomeEvent2 {
        /**
         * Stability metadata paired with the annotation above; none of the event logic in this
         * file reads it.
         */
        public static final int stable = 0;
        @NotNull
        public static final HomeEvent2.RefreshAllVideoTutorials INSTANCE = new HomeEvent2.RefreshAllVideoTutorials();

        public boolean equals(@Nullable Object other) {
            if(this == other) {
                return true;
            } else {
                // Any instance of this class counts as equal, so a separately constructed object
                // still matches INSTANCE.
                return !(other instanceof HomeEvent2.RefreshAllVideoTutorials) ? false : true;
            }
        }

        public int hashCode() {
            // Constant hash: the class has no fields and all instances are equal, so they must
            // share one hash to agree with equals.
            return -1524845787;
        }

        @NotNull
        public String toString() {
            return "RefreshAllVideoTutorials";
        }
    }

    @StabilityInferred(parameters = 1)
    final class SelectCategory implements HomeEvent2 {
        public static final int stable = 0;
        /**
         * The event's only state, so it alone drives equals, hashCode and toString.
         */
        public final int categoryId;

        public SelectCategory(int categoryId) {
            this.categoryId = categoryId;
        }

        public final int getCategoryId() {
            return this.categoryId;
        }

        /**
         * Positional accessor returning the same value as getCategoryId.
         */
        public final int component1() {
            return this.categoryId;
        }

        @NotNull
        public final HomeEvent2.SelectCategory copy(int categoryId) {
            return new HomeEvent2.SelectCategory(categoryId);
        }

        /**
         * Copy with an optional argument. When bit 0 of mask is set the id was omitted and the
         * event's own id is used: mask 1 on an event with id 7 yields a new SelectCategory(7),
         * while mask 0 keeps the passed id. marker is not read.
         */
        public static HomeEvent2.SelectCategory copy$default(HomeEvent2.SelectCategory event, int categoryId, int mask, Object marker) {
            if((mask & 1) != 0) {
                categoryId = event.categoryId;
            }

            return event.copy(categoryId);
        }

        @NotNull
        public String toString() {
            return "SelectCategory(categoryId=" + this.categoryId + ")";
        }

        public int hashCode() {
            // Hashes just categoryId, matching equals, so SelectCategory(3) and another
            // SelectCategory(3) land in the same bucket.
            return Integer.hashCode(this.categoryId);
        }

        public boolean equals(@Nullable Object other) {
            if(this == other) {
                return true;
            } else if(!(other instanceof HomeEvent2.SelectCategory)) {
                return false;
            } else {
                HomeEvent2.SelectCategory that = (HomeEvent2.SelectCategory)other;
                return this.categoryId == that.categoryId;
            }
        }
    }

    @StabilityInferred(parameters = 1)
    final class RefreshVideoTutorialsByCategory implements HomeEvent2 {
        public static final int stable = 0;
        /**
         * Category whose tutorials are to be reloaded. Equality also checks the class, so this
         * event with id 3 never equals SelectCategory(3).
         */
        public final int categoryId;

        public RefreshVideoTutorialsByCategory(int categoryId) {
            this.categoryId = categoryId;
        }

        public final int getCategoryId() {
            return this.categoryId;
        }

        public final int component1() {
            return this.categoryId;
        }

        @NotNull
        public final HomeEvent2.RefreshVideoTutorialsByCategory copy(int categoryId) {
            return new HomeEvent2.RefreshVideoTutorialsByCategory(categoryId);
        }

        /**
         * Same mask rule as in SelectCategory: bit 0 set substitutes this event's current
         * categoryId for the argument.
         */
        public static HomeEvent2.RefreshVideoTutorialsByCategory copy$default(HomeEvent2.RefreshVideoTutorialsByCategory event, int categoryId, int mask, Object marker) {
            if((mask & 1) != 0) {
                categoryId = event.categoryId;
            }

            return event.copy(categoryId);
        }

        @NotNull
        public String toString() {
            return "RefreshVideoTutorialsByCategory(categoryId=" + this.categoryId + ")";
        }

        public int hashCode() {
            return Integer.hashCode(this.categoryId);
        }

        public boolean equals(@Nullable Object other) {
            if(this == other) {
                return true;
            } else if(!(other instanceof HomeEvent2.RefreshVideoTutorialsByCategory)) {
                return false;
            } else {
                HomeEvent2.RefreshVideoTutorialsByCategory that = (HomeEvent2.RefreshVideoTutorialsByCategory)other;
                return this.categoryId == that.categoryId;
            }
        }
    }

    @StabilityInferred(parameters = 1)
    final class OnPageResume implements HomeEvent2 {
        public static final int stable = 0;
        @NotNull
        public static final HomeEvent2.OnPageResume INSTANCE = new HomeEvent2.OnPageResume();

        @NotNull
        public String toString() {
            return "OnPageResume";
        }

        public int hashCode() {
            // Fixed hash consistent with equals, which treats every instance alike.
            return -1556990848;
        }

        public boolean equals(@Nullable Object other) {
            if(this == other) {
                return true;
            } else {
                return !(other instanceof HomeEvent2.OnPageResume) ? false : true;
            }
        }
    }
}
