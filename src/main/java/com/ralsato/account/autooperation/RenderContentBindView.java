/*
 * Base for views that render an offer: three feature switches are fixed at construction, and
 * subclasses supply the button text, a DiscountInfo for each ProductDiscountType, the feature list
 * and the tips.
 */
package com.ralsato.account.autooperation;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

import v6.MaybeNull;
import v6.NeverNull;

@StabilityInferred(parameters = 1)
public abstract class RenderContentBindView {
    public static final int stable = 0;
    public final boolean discountEnabled;
    public final boolean trialEnabled;
    public final boolean recallEnabled;

    /**
     * The three flags are public and final, so they cannot change after construction, and the
     * getters below only read them.
     */
    public RenderContentBindView(boolean discountEnabled, boolean trialEnabled, boolean recallEnabled) {
        this.discountEnabled = discountEnabled;
        this.trialEnabled = trialEnabled;
        this.recallEnabled = recallEnabled;
    }

    public boolean isRecallEnabled() {
        return this.recallEnabled;
    }

    public boolean isTrialEnabled() {
        return this.trialEnabled;
    }

    public boolean isDiscountEnabled() {
        return this.discountEnabled;
    }

    /**
     * Only the button text may be null; the other abstract methods are marked never-null, so a
     * subclass with nothing to show must return an empty list rather than null.
     */
    @MaybeNull
    public abstract String getButtonText();

    /**
     * Must give a non-null DiscountInfo for every ProductDiscountType value it receives, including
     * ORIGINAL.
     */
    @NeverNull
    public abstract DiscountInfo getDiscount(@NeverNull ProductDiscountType productDiscountType);

    @NeverNull
    public abstract List<String> getFeatures();

    @NeverNull
    public abstract List<String> getTips();
}
