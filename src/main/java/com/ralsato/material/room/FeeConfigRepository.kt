/*
 * Keeps per-fee-point unlock counters in a local table behind FeeDao. It merges fee configs served
 * remotely as JSON into that table and spends one unit of each positive counter when an unlock is
 * used. preConsumeUnlock marks a pending unlock with preConsume = 1, and consumePreUnlock later
 * spends it only if that mark is set. consumeUnlock and consumeUnlockForPoint spend without
 * checking the mark. Database work runs on Dispatchers.IO, and every write goes through
 * updateFeeConfig, which skips rows whose feePoint is null or blank.
 */
package com.ralsato.material.room

import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.material.utils.TypeTokenUtils
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeeConfigRepository(
    private val feeDao: FeeDao
) {

    /**
     * Does nothing when no row exists or preConsume is 0. Otherwise it clears the flag and takes
     * one from every positive available count, so usedCount can rise by up to five in one call.
     * Example: free 2 and ads 1 become free 1 and ads 0, with freeUnlockedCount +1 and usedCount
     * +2.
     */
    suspend fun consumePreUnlock(feePoint: String) {
        withContext(Dispatchers.IO) {
            val config = getFeeConfigByFeePoint(feePoint) ?: return@withContext
            if (config.preConsume > 0) {
                config.preConsume = 0
                if (config.freeAvailableCount > 0) {
                    --config.freeAvailableCount
                    ++config.freeUnlockedCount
                    ++config.usedCount
                }
                if (config.adsAvailableCount > 0) {
                    --config.adsAvailableCount
                    ++config.usedCount
                }
                if (config.shareAppAvailableCount > 0) {
                    --config.shareAppAvailableCount
                    ++config.usedCount
                }
                if (config.paymentAvailableCount > 0) {
                    --config.paymentAvailableCount
                    ++config.usedCount
                }
                if (config.questionnaireAvailableCount > 0) {
                    --config.questionnaireAvailableCount
                    ++config.usedCount
                }
                updateFeeConfig(config)
            }
        }
    }

    /**
     * Same spending rule, but on a caller-supplied object that is changed in place, and without
     * any check of preConsume.
     */
    suspend fun consumeUnlock(config: FeeConfig) {
        withContext(Dispatchers.IO) {
            config.preConsume = 0
            if (config.freeAvailableCount > 0) {
                --config.freeAvailableCount
                ++config.freeUnlockedCount
                ++config.usedCount
            }
            if (config.adsAvailableCount > 0) {
                --config.adsAvailableCount
                ++config.usedCount
            }
            if (config.shareAppAvailableCount > 0) {
                --config.shareAppAvailableCount
                ++config.usedCount
            }
            if (config.paymentAvailableCount > 0) {
                --config.paymentAvailableCount
                ++config.usedCount
            }
            if (config.questionnaireAvailableCount > 0) {
                --config.questionnaireAvailableCount
                ++config.usedCount
            }
            updateFeeConfig(config)
        }
    }

    /**
     * Returns null when feePoint has no row, otherwise the Unit from updateFeeConfig.
     */
    suspend fun consumeUnlockForPoint(feePoint: String): Unit? {
        return withContext(Dispatchers.IO) {
            val config = getFeeConfigByFeePoint(feePoint) ?: return@withContext null
            config.preConsume = 0
            if (config.freeAvailableCount > 0) {
                --config.freeAvailableCount
                ++config.freeUnlockedCount
                ++config.usedCount
            }
            if (config.adsAvailableCount > 0) {
                --config.adsAvailableCount
                ++config.usedCount
            }
            if (config.shareAppAvailableCount > 0) {
                --config.shareAppAvailableCount
                ++config.usedCount
            }
            if (config.paymentAvailableCount > 0) {
                --config.paymentAvailableCount
                ++config.usedCount
            }
            if (config.questionnaireAvailableCount > 0) {
                --config.questionnaireAvailableCount
                ++config.usedCount
            }
            updateFeeConfig(config)
        }
    }

    suspend fun getFeeConfigByFeePoint(feePoint: String): FeeConfig? {
        return withContext(Dispatchers.IO) {
            feeDao.query(feePoint)
        }
    }

    /**
     * Any exception stops the merge silently, so rows updated or inserted before the failure stay
     * written while later ones are skipped.
     */
    suspend fun syncFeeConfigs() {
        try {
            // Keyed by feePoint, so when the remote list repeats a feePoint, the later entry
            // replaces the earlier one.
            val remoteConfigMap = HashMap<String?, FeeConfig>()

            val remoteFeeConfigs = RemoteConfigManager.getFeeConfig()
            if (remoteFeeConfigs != null) {
                @Suppress("UNCHECKED_CAST")
                val type = TypeToken.getParameterized(
                    List::class.java,
                    FeeConfig::class.java
                ) as TypeToken<List<FeeConfig>>

                val configList: List<FeeConfig>? = TypeTokenUtils.getGson().fromJson(
                    remoteFeeConfigs,
                    type
                )
                configList?.forEach { config ->
                    remoteConfigMap[config.feePoint] = config
                }
            }

            val localConfigs = feeDao.query()
            localConfigs.forEach { localConfig ->
                if (!localConfig.feePoint.isNullOrBlank()) {
                    if (remoteConfigMap.containsKey(localConfig.feePoint)) {
                        val remoteConfig = remoteConfigMap[localConfig.feePoint]

                        if (remoteConfig != null) {
                            // resetCounts runs before copyFrom only while the companion
                            // debugEnabled flag is true.
                            if (debugEnabled) {
                                localConfig.resetCounts()
                            }

                            localConfig.copyFrom(remoteConfig)
                        }

                        feeDao.update(localConfig)

                        // Removing matched keys leaves in the map only remote configs with no
                        // local row, and the next loop inserts those.
                        remoteConfigMap.remove(localConfig.feePoint)
                    }
                }
            }

            // Remote entries with a null or blank feePoint are dropped rather than inserted.
            remoteConfigMap.values.forEach { remoteConfig ->
                if (!remoteConfig.feePoint.isNullOrBlank()) {
                    feeDao.insert(remoteConfig)
                }
            }

        } catch (e: Exception) {
            // sync failures are ignored
        }
    }

    /**
     * Passes through whatever FeeDao.queryShareApp returns, including null.
     */
    suspend fun isShareApp(): Int? {
        return withContext(Dispatchers.IO) {
            feeDao.queryShareApp()
        }
    }

    /**
     * Sets the pending flag only if at least one available count is positive, but writes the row
     * either way. Returns null when feePoint has no row.
     */
    suspend fun preConsumeUnlock(feePoint: String): Unit? {
        return withContext(Dispatchers.IO) {
            val config = getFeeConfigByFeePoint(feePoint) ?: return@withContext null

            if (config.freeAvailableCount > 0 ||
                config.adsAvailableCount > 0 ||
                config.shareAppAvailableCount > 0 ||
                config.paymentAvailableCount > 0 ||
                config.questionnaireAvailableCount > 0
            ) {
                config.preConsume = 1
            }
            updateFeeConfig(config)
        }
    }

    suspend fun updateFeeConfig(config: FeeConfig) {
        withContext(Dispatchers.IO) {
            // A config with a blank or null feePoint is never persisted, and nothing reports this
            // to the caller.
            if (!config.feePoint.isNullOrBlank()) {
                feeDao.update(config)
            }
        }
    }

    companion object {
        /**
         * Process-wide mutable switch that only syncFeeConfigs reads.
         */
        var debugEnabled = false
    }

}
