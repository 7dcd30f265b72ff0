/*
 * These are aliases: each view getter returns the binding's field, read on every call. Each
 * AppConfig property reads and writes the flag behind it, so a write through the alias changes
 * that flag. setMask assigns the view's mask property.
 */
package com.ralsato.replacesky

import android.graphics.Bitmap
import app.config4.AppConfig
import com.ralsato.cutout.databinding.FragmentReplaceSkyBinding

// The fragment's names for the binding's views (the layout's ids give the binding other names)
internal val FragmentReplaceSkyBinding.skySelectList get() = rvSkySelect
internal val FragmentReplaceSkyBinding.skyMoveSeekBar get() = isbSkyMove
internal val FragmentReplaceSkyBinding.refineEdgeSeekBar get() = isbRefineEdge
internal val FragmentReplaceSkyBinding.removeWhiteEdgeSeekBar get() = isbRemoveWhiteEdge
internal val FragmentReplaceSkyBinding.resetButton get() = svReset
internal val FragmentReplaceSkyBinding.backButton get() = svBack
internal val FragmentReplaceSkyBinding.manualAdjustmentText get() = tvManualAdjustment
internal val FragmentReplaceSkyBinding.saveButton get() = svSave
internal val FragmentReplaceSkyBinding.helpImage get() = ivHelpMe

// The fragment's names for AppConfig's share-to-unlock marks
internal var AppConfig.cutoutHdUnlock get() = cutoutHdUnlocked; set(v) { cutoutHdUnlocked = v }
internal var AppConfig.aiCutoutHdUnlock get() = aiCutoutHdUnlocked; set(v) { aiCutoutHdUnlocked = v }
/**
 * The graft name stands for the transplant flag.
 */
internal var AppConfig.graftHdUnlock get() = transplantHdUnlocked; set(v) { transplantHdUnlocked = v }
internal var AppConfig.idPhotoHdUnlock get() = idPhotoHdUnlocked; set(v) { idPhotoHdUnlocked = v }
/**
 * The suit name stands for the clothes flag.
 */
internal var AppConfig.idPhotoSuitUnlock get() = idPhotoClothesUnlocked; set(v) { idPhotoClothesUnlocked = v }
internal var AppConfig.filterUnlock get() = filterUnlocked; set(v) { filterUnlocked = v }
internal var AppConfig.replaceSkyUnlock get() = replaceSkyUnlocked; set(v) { replaceSkyUnlocked = v }

// The call form of the view's mask setter
internal fun ReplaceSkyView.setMask(bitmap: Bitmap?) { mask = bitmap }
