package com.ralsato.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import app.theme2.BigFunItem
import com.ralsato.account.moudle.v2.RecordData

class BuyRecordDetailAct : ComponentActivity() {

    companion object {
        private const val EXTRA_DATA_KEY = "data_key"

        @JvmStatic
        fun start(activity: Activity, logModel: RecordData) {
            val intent = Intent(activity, BuyRecordDetailAct::class.java)
            // The record travels as a Parcelable under this key, and costDetail reads it back
            // under the same key, so both must stay in step.
            intent.putExtra(EXTRA_DATA_KEY, logModel)
            activity.startActivity(intent)
        }
    }

    /**
     * Read once, on first access. API 33 and later use the class-typed overload; older releases
     * only have the deprecated one. A missing extra gives null.
     */
    private val costDetail: RecordData? by lazy {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra(
                EXTRA_DATA_KEY,
                RecordData::class.java
            )
        else
            @Suppress("DEPRECATION") intent.getParcelableExtra<RecordData>(
                EXTRA_DATA_KEY
            )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            BigFunItem.Page {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // Without a record there is nothing to show, so the screen closes itself
                    val model = costDetail
                    if (model == null) {
                        finish()
                    } else {
                        InitUi(model) {
                            finish()
                        }
                    }
                }
            }
        }
    }

}
