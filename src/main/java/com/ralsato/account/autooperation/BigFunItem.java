/*
 * Holds eleven AutoOperationRule objects as static final fields and exposes them through instance
 * getters on INSTANCE. Each rule is built once, when the class initialises, from the value that
 * one Configs.Judge.Companion getter returns at that moment. The getters only return these static
 * fields, so every caller shares the same rule objects. The stable field likewise copies
 * Configs.Judge.$stable once, at class initialisation.
 */
package com.ralsato.account.autooperation;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ralsato.autooperation.Configs;

import v6.NeverNull;

@StabilityInferred(parameters = 0)
public final class BigFunItem {

    @NeverNull
    public static final BigFunItem INSTANCE = new BigFunItem();

    @NeverNull
    public static final AutoOperationRule discountOne = new AutoOperationRule(Configs.Judge.Companion.getRecallPeriod());
    @NeverNull
    public static final AutoOperationRule discountTwo = new AutoOperationRule(Configs.Judge.Companion.getNeverPayVipNovicePeriod());
    @NeverNull
    public static final AutoOperationRule discountThree = new AutoOperationRule(Configs.Judge.Companion.getNeverPayVipGrowthPeriod());
    @NeverNull
    public static final AutoOperationRule discountFour = new AutoOperationRule(Configs.Judge.Companion.getNeverPayVipMaturePeriod());
    @NeverNull
    public static final AutoOperationRule discountFive = new AutoOperationRule(Configs.Judge.Companion.getNeverPayVipLoyalCustomers());
    @NeverNull
    public static final AutoOperationRule discountSix = new AutoOperationRule(Configs.Judge.Companion.getTrialVipCancelSub());
    @NeverNull
    public static final AutoOperationRule discountSeven = new AutoOperationRule(Configs.Judge.Companion.getTrialVipNonChurnWarning());
    @NeverNull
    public static final AutoOperationRule discountEight = new AutoOperationRule(Configs.Judge.Companion.getFullVipPermanent());
    @NeverNull
    public static final AutoOperationRule discountNine = new AutoOperationRule(Configs.Judge.Companion.getFormerVipChurnWarningNoRenewal());
    @NeverNull
    public static final AutoOperationRule discountTen = new AutoOperationRule(Configs.Judge.Companion.getFullVipNoPermanentChurnCancelSub());
    @NeverNull
    public static final AutoOperationRule discountEleven = new AutoOperationRule(Configs.Judge.Companion.getFullVipNoPermanentNonChurn());

    /**
     * Takes the value of Configs.Judge.$stable at class initialisation instead of holding a
     * constant of its own.
     */
    public static final int stable = Configs.Judge.$stable;

    @NeverNull
    public final AutoOperationRule getDiscountNine() {
        return discountNine;
    }

    @NeverNull
    public final AutoOperationRule getDiscountTen() {
        return discountTen;
    }

    @NeverNull
    public final AutoOperationRule getDiscountEleven() {
        return discountEleven;
    }

    @NeverNull
    public final AutoOperationRule getDiscountEight() {
        return discountEight;
    }

    @NeverNull
    public final AutoOperationRule getDiscountThree() {
        return discountThree;
    }

    @NeverNull
    public final AutoOperationRule getDiscountFive() {
        return discountFive;
    }

    @NeverNull
    public final AutoOperationRule getDiscountFour() {
        return discountFour;
    }

    @NeverNull
    public final AutoOperationRule getDiscountTwo() {
        return discountTwo;
    }

    @NeverNull
    public final AutoOperationRule getDiscountOne() {
        return discountOne;
    }

    @NeverNull
    public final AutoOperationRule getDiscountSix() {
        return discountSix;
    }

    @NeverNull
    public final AutoOperationRule getDiscountSeven() {
        return discountSeven;
    }
}
