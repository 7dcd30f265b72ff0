/*
 * Combines several payment and access flags into one observable isFree value for data binding. A
 * setter ignores an unchanged value. Otherwise it stores the value, recomputes isFree through
 * refreshFreeState and fires property-change notifications for bound views. refreshFreeState also
 * runs the optional onChanged callback on every recomputation. As a lifecycle observer, each
 * ON_RESUME event re-reads a stored flag through CUtils and feeds it in as the resumed state.
 */
package com.ralsato.selnozo.ui.save

import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.BaseObservable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.ralsato.common_utils.CUtils
import com.ralsato.selnozo.BR

import kotlin.properties.Delegates

@StabilityInferred(parameters = 0)
class IDPhotoPriceManagerFree : BaseObservable(), LifecycleEventObserver {
    private var isFreeTrial: Boolean = false
    private var hasPendingPayment: Boolean = false
    private var isProcessing: Boolean = false
    private var isDiscountApplied: Boolean = false
    private var isNetworkError: Boolean = false
    private var hasVipPass: Boolean = false
    private var isResumed: Boolean = false
    private var isEnabled: Boolean = true
    private var onChanged: (() -> Unit)? = null

    /**
     * Only an actual change notifies BR.free, so recomputing to the same value does not rebind
     * views tied to it.
     */
    var isFree: Boolean by Delegates.observable(
        false
    ) { _, old, new ->
        if (old != new) {
            notifyPropertyChanged(BR.free)
        }
    }

    // 根据各状态重新计算 isFree，并通知回调
    private fun refreshFreeState() {
        // Resumed overrides everything, and otherwise any blocking flag makes it false. Example:
        // with resumed false, VIP pass true and free trial false, the result is false. Set free
        // trial true and, with the other flags false, it becomes true.
        isFree =
            isResumed || !(
                    hasPendingPayment || isProcessing
                            || (hasVipPass && !isFreeTrial)
                            || isDiscountApplied || isNetworkError
                    )
        // Invoked even when isFree did not change.
        onChanged?.invoke()
    }


    private fun setResumed(isResumed: Boolean) {
        if (isResumed != this.isResumed) {
            this.isResumed = isResumed
            refreshFreeState()
            // notifyChange refreshes every bound property rather than a single id.
            notifyChange()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Other lifecycle events are ignored, so the resumed state only changes when the owner
        // resumes.
        if (event == Lifecycle.Event.ON_RESUME) {
            setResumed(CUtils.isMmkvFlagSet())
        }
    }

    fun getProcessing(): Boolean {
        return isProcessing
    }

    fun getDiscountApplied(): Boolean {
        return isDiscountApplied
    }

    fun getNetworkError(): Boolean {
        return isNetworkError
    }

    fun getVipPass(): Boolean {
        return hasVipPass
    }

    fun isEnabled(): Boolean {
        return isEnabled
    }

    fun getPendingPayment(): Boolean {
        return hasPendingPayment
    }

    fun getFreeTrial(): Boolean {
        return isFreeTrial
    }

    fun getOnChanged(): (() -> Unit)? {
        return onChanged
    }

    /**
     * Processing, discount and pending-payment changes also notify BR.pendingPayment alongside
     * BR.free3.
     */
    fun setProcessing(processing: Boolean) {
        if (processing != isProcessing) {
            this.isProcessing = processing
            refreshFreeState()
            notifyPropertyChanged(BR.free3)
            notifyPropertyChanged(BR.pendingPayment)
        }
    }

    fun setDiscountApplied(applied: Boolean) {
        if (applied != isDiscountApplied) {
            this.isDiscountApplied = applied
            refreshFreeState()
            notifyPropertyChanged(BR.free3)
            notifyPropertyChanged(BR.pendingPayment)
        }
    }

    fun setNetworkError(networkError: Boolean) {
        if (networkError != isNetworkError) {
            this.isNetworkError = networkError
            refreshFreeState()
            notifyPropertyChanged(BR.free3)
        }
    }

    fun setVipPass(vipPass: Boolean) {
        if (vipPass != hasVipPass) {
            this.hasVipPass = vipPass
            refreshFreeState()
            notifyPropertyChanged(BR.free3)
        }
    }

    fun setEnabled(isEnabled: Boolean) {
        if (isEnabled != this.isEnabled) {
            this.isEnabled = isEnabled
            refreshFreeState()
            notifyPropertyChanged(BR.free3)
        }
    }

    /**
     * Stores the flag without recomputing, so isFree reflects it only after another setter or a
     * resume triggers refreshFreeState.
     */
    fun setFreeTrial(isFreeTrial: Boolean) {
        this.isFreeTrial = isFreeTrial
    }

    fun setOnChanged(value: (() -> Unit)?) {
        onChanged = value
    }

    fun setPendingPayment(pendingPayment: Boolean) {
        if (pendingPayment != hasPendingPayment) {
            this.hasPendingPayment = pendingPayment
            refreshFreeState()
            notifyPropertyChanged(BR.free3)
            notifyPropertyChanged(BR.pendingPayment)
        }
    }
}
