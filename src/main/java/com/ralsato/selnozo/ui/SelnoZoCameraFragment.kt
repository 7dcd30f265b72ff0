package com.ralsato.selnozo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ralsato.selnozo.utils.IDType
import me.yokeyword.fragmentation.SupportFragment

/**
 * The ID photo camera page, opened from the home sheet for the chosen spec, by hand or with the
 * automatic shutter (no camera back end runs here: the page holds its spec and mode).
 */
class SelnoZoCameraFragment : SupportFragment() {

    class Factory {
        fun newInstance(idType: IDType, autoCapture: Boolean): SelnoZoCameraFragment =
            SelnoZoCameraFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_ID_TYPE, idType)
                    putBoolean(KEY_AUTO, autoCapture)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    companion object {
        private const val KEY_ID_TYPE = "idType"
        private const val KEY_AUTO = "auto"

        @JvmField
        val factory = Factory()
    }
}
