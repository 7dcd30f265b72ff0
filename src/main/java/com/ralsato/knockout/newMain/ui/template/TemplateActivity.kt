/*
 * Shows the Compose TemplatePage for the TemplateCategory read from the "template_category" extra,
 * which is null when the extra is absent. Back closes the activity. Choosing a template first asks
 * for image storage permission; unless the result code is 3, it opens the graft template screen
 * with the template string and then closes this activity.
 */
package com.ralsato.knockout.newMain.ui.template

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.core.content.IntentCompat
import app.config4.ComponentNavigator
import com.ralbenex.permissions.PermissionsDispatcher
import com.ralsato.material.bean.TemplateCategory

class TemplateActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val templateCategory =
            IntentCompat.getParcelableExtra(intent, "template_category", TemplateCategory::class.java)

        enableEdgeToEdge()
        setContent {
            TemplatePage(
                category = templateCategory,
                onBackClick = {
                    finish()
                },
                goGraft = { templateString ->
                    PermissionsDispatcher.checkAndObtainImageStoragePermission(this) { result ->
                        if (result != 3) {
                            ComponentNavigator.openGraftTemplate(templateString, "模板与素材_图片合成")
                            finish()
                        }
                    }
                }
            )
        }
    }
}
