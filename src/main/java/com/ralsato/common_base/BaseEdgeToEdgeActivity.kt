package com.ralsato.common_base

import android.os.Bundle
import androidx.activity.enableEdgeToEdge

/**
 * A BaseActivity drawn edge to edge: content goes behind the status and navigation bars.
 */
abstract class BaseEdgeToEdgeActivity<P : BaseContract> : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
    }
}
