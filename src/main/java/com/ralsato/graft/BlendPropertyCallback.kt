/*
 * Property-change callback whose handler ignores every notification.
 */
package com.ralsato.graft

import androidx.databinding.Observable

class BlendPropertyCallback : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable, propertyId: Int) {

    }
}
