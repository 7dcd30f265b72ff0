/*
 * Extension functions that read, reset and refresh the per-source usage counters of a FeeConfig in
 * place. resetCounts zeroes the ads, share and pre-consume counters and restores free uses for
 * certain fee points. copyConfigFrom takes configuration values from another FeeConfig and then
 * recomputes the free count from them.
 */
package com.ralsato.material.room

fun FeeConfig.totalAvailableCount(): Int {
    return this.freeAvailableCount +
            this.paymentAvailableCount +
            this.adsAvailableCount +
            this.shareAppAvailableCount +
            this.questionnaireAvailableCount
}

/**
 * Only strictly positive counters count, so all zeros or only negative values give false.
 */
fun FeeConfig.hasAvailableCount(): Boolean {
    return this.freeAvailableCount > 0 ||
            this.paymentAvailableCount > 0 ||
            this.adsAvailableCount > 0 ||
            this.shareAppAvailableCount > 0 ||
            this.questionnaireAvailableCount > 0
}

fun FeeConfig.hasNonFreeAvailableCount(): Boolean {
    return this.paymentAvailableCount > 0 ||
            this.adsAvailableCount > 0 ||
            this.shareAppAvailableCount > 0 ||
            this.questionnaireAvailableCount > 0
}

fun FeeConfig.resetCounts() {
    adsAvailableCount = 0
    adsVideoUnlockedCount = 0
    shareAppAvailableCount = 0
    shareAppUnlockedCount = 0
    preConsume = 0

    if (feePoint == "batch_cutout_save" || feePoint == "batch_cutout_import") {
        paymentAvailableCount = 0
        freeUnlockedCount = 0
        freeAvailableCount = this.freeCount
    }

    if (feePoint == "old_photo_fix_save") {
        freeAvailableCount = this.freeCount
    }

    if (feePoint == "retouch_num") {
        freeUnlockedCount = 0
        freeAvailableCount = this.freeCount
    }

    if (feePoint == "ai_painting_num") {
        freeUnlockedCount = 0
        freeAvailableCount = this.freeCount
    }

    // Runs after the fee-point branches for every fee point: freeCount 3 with freeUnlockedCount 1
    // gives 2, while with 3 unlocked the value set or left above is kept.
    if (freeUnlockedCount < freeCount) {
        freeAvailableCount = freeCount - freeUnlockedCount
    }
}

fun FeeConfig.copyConfigFrom(feeConfig: FeeConfig) {
    rightEnterVipUI = feeConfig.rightEnterVipUI
    showUpdateVip = feeConfig.showUpdateVip
    freeCount = feeConfig.freeCount
    paymentAmount = feeConfig.paymentAmount
    paymentUseCount = feeConfig.paymentUseCount
    paymentUnlockCount = feeConfig.paymentUnlockCount
    rightShowAdsUnlock = feeConfig.rightShowAdsUnlock
    adsVideoUseCount = feeConfig.adsVideoUseCount
    adsVideoUnlockCount = feeConfig.adsVideoUnlockCount
    shareAppUseCount = feeConfig.shareAppUseCount
    shareAppUnlockCount = feeConfig.shareAppUnlockCount
    questionnaireUseCount = feeConfig.questionnaireUseCount
    questionnaireUnlockCount = feeConfig.questionnaireUnlockCount

    // Unlike resetCounts, this writes zero once free uses run out: freeCount 5 with 2 unlocked
    // gives 3, and with 6 unlocked gives 0. Available and unlocked counters are not copied.
    if (freeUnlockedCount < freeCount) {
        freeAvailableCount = freeCount - freeUnlockedCount
    } else {
        freeAvailableCount = 0
    }
}
