/*
 * Hosts the Compose material page for one material type, read from the launching intent. Feature
 * taps open feedback or the sticker editor. Material taps track an analytics event for sticker and
 * background types. They then pass the material's saved file path, an entry label and a background
 * flag to the graft-background screen.
 */
package com.ralsato.knockout.newMain.ui.template

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.core.content.IntentCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import analytics.Analytics
import app.config4.ComponentNavigator
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.knockout.MaterialType
import com.ralsato.knockout.R
import com.ralsato.knockout.newMain.ui.FeatureType
import com.ralsato.knockout.newMain.ui.FeatureTypeInfo
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.LabelFormatter
import com.ralsato.material.viewmodel.NewMaterialViewModel
import dagger.hilt.android.AndroidEntryPoint
import me.jessyan.autosize.internal.CancelAdapt
import java.util.Locale

@AndroidEntryPoint
class NewMaterialActivity : Hilt_NewMaterialActivity(), CancelAdapt {

    /**
     * The activity-scoped view model is handed to the composable page and survives configuration
     * changes.
     */
    val viewModel by viewModels<NewMaterialViewModel>()

    private fun onEvent(
        materialType: MaterialType,
    ) {
        // Only STICKER and BACKGROUND produce an event label; every other type returns without
        // tracking anything.
        val fsId: String = when (materialType) {
            MaterialType.TEMPLATE -> return
            MaterialType.STICKER -> "贴纸"
            MaterialType.BACKGROUND -> "背景"
            MaterialType.MASK -> return
            MaterialType.SHAPE -> return
            MaterialType.NONE -> return
        }
        Analytics.trackEvent("FunctionsUsageCount", fsId, "移花接木", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one that is not a MaterialType, falls back to STICKER.
        val materialType = IntentCompat.getSerializableExtra(intent, "MaterialType", MaterialType::class.java)
            ?: MaterialType.STICKER

        enableEdgeToEdge()
        setContent {
            ActivityContent(this, materialType)
        }
    }

    fun openFeedback() {
        // A navigation failure is only printed, so the activity stays open.
        try {
            ComponentNavigator.openFeedback()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openMaterial(materialType: MaterialType, image: ImageBean) {
        // Labels are resolved in the Chinese locale whatever the device language. Types without a
        // label leave feature null, so the entry string ends in the literal text null.
        val feature: String? = when (materialType) {
            MaterialType.TEMPLATE -> null
            MaterialType.STICKER -> LabelFormatter.getLocalizedString(this, R.string.home_fun_btn_sticker, Locale.CHINA)
            MaterialType.BACKGROUND -> LabelFormatter.getLocalizedString(this, R.string.home_fun_btn_background, Locale.CHINA)
            MaterialType.MASK -> null
            MaterialType.SHAPE -> null
            MaterialType.NONE -> null
        }
        val entry = "首页_$feature"
        // A material with no attached bean is neither tracked nor opened.
        val materialBean = image.materialBean ?: return
        val imageParcelable = ImageParcelable(path = materialBean.saveFile.absolutePath)
        onEvent(materialType)
        // The background flag is derived from the bean's own type string, not from the
        // materialType parameter.
        ComponentNavigator.openGraftBackground(
            imageParcelable,
            materialBean.materialType == "BACKGROUND",
            entry
        )
    }

    @Composable
    private fun ActivityContent(
        activity: NewMaterialActivity,
        materialType: MaterialType,
    ) {
        val materialViewModel =
            activity.viewModel
        val uiState = materialViewModel.uiState.collectAsStateWithLifecycle()
        // No bar height is reserved, so the page gets zero bottom padding.
        val barHeight = 0.dp

        MaterialPage(
            materialType = materialType,
            materialViewModel = materialViewModel,
            materialUiState = uiState.value,
            bottomPadding = barHeight,
            showBar = true,
            goFun = { activity.onFeatureClick(it) },
            onClick = { activity.onMaterialClick(materialType, it) }
        )
    }

    /**
     * Feature types other than feedback and sticker edit are ignored.
     */
    private fun NewMaterialActivity.onFeatureClick(
        featureTypeInfo: FeatureTypeInfo
    ) {
        if (featureTypeInfo.type == FeatureType.FunFeedback) {
            openFeedback()
        } else if (featureTypeInfo.type == FeatureType.FunStickerEdit) {
            NewStickerEditActivity.start(this)
        }
    }

    /**
     * Passes on the material type the activity was launched with, not a type taken from the tapped
     * image.
     */
    private fun NewMaterialActivity.onMaterialClick(
        materialType: MaterialType,
        image: ImageBean
    ) {
        openMaterial(materialType, image)
    }
}
