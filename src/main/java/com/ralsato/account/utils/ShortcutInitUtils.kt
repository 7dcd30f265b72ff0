/*
 * Publishes the app's dynamic launcher shortcuts from four fixed entries, each opening the same
 * ShortcutActivity with the shortcut id as the intent action. When forced, or when VIP checking is
 * on and the route value is true, the first entry is dropped and the recall settings are reset.
 * All dynamic shortcuts are then replaced with the remaining entries.
 */
package com.ralsato.account.utils

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.Keep
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.ralsato.account.R
import app.config4.ComponentNavigator
import com.ralsato.material.utils.SettingsStore

object ShortcutInitUtils {
    /**
     * Kept from removal by the shrinker; labels are read from string resources on each call.
     */
    @Keep
    data class ShortcutData(val id: String, val label: String, val iconRes: Int)
    private fun getStaticShortcutDatas(context: Context)= arrayOf(
        ShortcutData(
            id = "dynamic_recall",
            label = context.getString(R.string.recall_hint),
            iconRes = R.drawable.shortcut_recall
        ),
        ShortcutData(
            id = "dynamic_cutout",
            label = context.getString(R.string.title_cutout),
            iconRes = R.drawable.shortcut_cutout
        ),
        ShortcutData(
            id = "dynamic_batch_cutout",
            label = context.getString(R.string.title_batch_cutout),
            iconRes = R.drawable.shortcut_batch_cutout
        ),
        ShortcutData(
            id = "dynamic_contact_us",
            label = context.getString(com.ralsato.common_ui.R.string.contact_us),
            iconRes = R.drawable.shortcut_contact_us
        )
    )
    /*
    * forceUpdate 强制更新
    * checkVip 检查会员
* */
    fun updateDynamicShortcuts(mContext: Context,forceUpdate: Boolean,checkVip:Boolean) {
        /**
         * Dynamic shortcuts need API 25, so on older versions the call does nothing.
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return

        var staticShortcutDatas = getStaticShortcutDatas(mContext)
        /**
         * A missing or non-Boolean value counts as false.
         */
        val canSdVv = ComponentNavigator.buildUserCenterRoute().get("CC_NULL_KEY") as? Boolean ?: false
        /**
         * Entries with an empty id or label are dropped, and the rest are copied into a mutable
         * list so the removal below can work.
         */
        val shortcuts =ArrayList( staticShortcutDatas.filter {
            it.id.isNotEmpty() && it.label.isNotEmpty()
        })
        if (forceUpdate || (checkVip && canSdVv)) {
            // Removes the first remaining entry, which is the recall one unless its label was
            // empty; on an empty list this does nothing.
            shortcuts.removeFirstOrNull()
            SettingsStore.isRecallFlag = false
            SettingsStore.recallStartTime = 0L
        }

        try {
            val shortcutInfos = shortcuts.map { shortcutData ->
                ShortcutInfoCompat.Builder(
                    /* context = */mContext,
                    /* id = */shortcutData.id
                )
                    .setShortLabel(shortcutData.label)
                    .setIcon(IconCompat.createWithResource(mContext, shortcutData.iconRes))
                    .setRank(1)
                    .setIntent(Intent(shortcutData.id, null, mContext, Class.forName("com.ralsato.knockout.activity.ShortcutActivity"))).build()
            }
            // This replaces the whole dynamic set, so any entry left out here disappears from the
            // launcher.
            ShortcutManagerCompat.setDynamicShortcuts(mContext, shortcutInfos)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
